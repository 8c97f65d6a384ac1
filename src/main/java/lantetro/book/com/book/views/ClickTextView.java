package lantetro.book.com.book.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Clickable text with press feedback. One laid out as gone shows itself once it is given a click
 * action, so a dialog layout shared by several callers shows only the buttons that work.
 */
public class ClickTextView extends Button {

    public ClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        if (l != null) {
            setVisibility(VISIBLE);
        }
    }
}
