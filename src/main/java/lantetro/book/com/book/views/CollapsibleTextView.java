/*
 * Stacks a description TextView over a toggle TextView. After new text is set, the first measure
 * with a known width counts the text's full lines. Past three lines, it folds the text to three
 * and shows the toggle. Taps on the toggle then switch between all lines and three.
 */
package lantetro.book.com.book.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text folded to MAX_LINES lines, with a toggle under it to show all of it or fold it again.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_LINES = 3;
    private final TextView desc;
    private final TextView toggle;
    /**
     * True once the current text has been checked for folding; while it is false, the next measure
     * checks it.
     */
    private boolean flag;
    private boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        desc = new TextView(context);
        desc.setTextColor(0xFF666666);
        desc.setTextSize(14);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        toggle = new TextView(context);
        toggle.setTextColor(0xFF1E88E5);
        toggle.setTextSize(14);
        toggle.setPadding(0, 8, 0, 8);
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(this);
        addView(desc);
        addView(toggle);
    }

    public void setDesc(CharSequence text, TextView.BufferType type) {
        desc.setText(text, type);
        // Lines are unlimited again so the coming measure counts every line of the new text, not a
        // fold left over from the previous text.
        desc.setMaxLines(Integer.MAX_VALUE);
        toggle.setVisibility(GONE);
        expanded = false;
        flag = false;
        requestLayout();
    }

    /** false: measure the text again on the next layout to decide whether it needs folding. */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An unspecified width gives no real line breaks, so the check waits for a measure with a
        // known width.
        if (!flag && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            flag = true;
            if (desc.getLineCount() > MAX_LINES) {
                desc.setMaxLines(MAX_LINES);
                toggle.setText("展开");
                toggle.setVisibility(VISIBLE);
                // Folding changes the text's height, so the layout is measured again; text of
                // three lines or fewer keeps the toggle gone.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        desc.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        toggle.setText(expanded ? "收起" : "展开");
    }
}
