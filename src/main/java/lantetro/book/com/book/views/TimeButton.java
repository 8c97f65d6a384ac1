package lantetro.book.com.book.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button for requesting an SMS code: Start() disables it and counts 60 s down in its text, then gives
 * back the text it was given and enables it again.
 */
public class TimeButton extends Button {

    private CharSequence text;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--left > 0) {
                setText(left + "秒后重新获取");
                postDelayed(this, 1000);
            } else {
                setText(text);
                setEnabled(true);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void Start() {
        if (text == null) {
            text = getText();
        }
        removeCallbacks(tick);
        setEnabled(false);
        left = 61;
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
