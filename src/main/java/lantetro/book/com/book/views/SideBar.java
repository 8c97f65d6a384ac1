/*
 * Splits its height into 27 equal slots, one per entry of LETTERS. A touch maps its y to a slot,
 * highlights it, tints the background and reports each change of letter. Lifting or cancelling the
 * touch clears all of it.
 */
package lantetro.book.com.book.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z and "#" index bar: touching a letter reports it to the listener and shows it in the given TextView.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index of the highlighted letter, or -1 when nothing is touched.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF1E88E5 : 0xFF666666);
            // The baseline sits half the text size below the middle of the slot, roughly centring
            // the letter: with 30 px slots and 24 px text, the baseline of A is at 27 and that of
            // B at 57.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + (h + paint.getTextSize()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Y is scaled to a slot: at y 320 in an 810 px bar, 320/810×27 is about 10.7, which gives
        // index 10, the letter K. The cast truncates toward zero, so y just above the top still
        // gives 0.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
        } else if (i != choose && i >= 0 && i < LETTERS.length) {
            choose = i;
            setBackgroundColor(0x22000000);
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[i]);
            }
            if (textView != null) {
                textView.setText(LETTERS[i]);
                textView.setVisibility(VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
