/* Small working replacement of SpringView (not served): the plain text a header/footer shows for each drag state. */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class StateText extends TextView {
    public static final int PULL = 0, RELEASE = 1, BUSY = 2;
    private final String[] texts;

    protected StateText(Context context, String pull, String release, String busy) {
        super(context);
        texts = new String[]{pull, release, busy};
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setText(pull);
    }

    public void setState(int state) {
        setText(texts[state]);
    }
}
