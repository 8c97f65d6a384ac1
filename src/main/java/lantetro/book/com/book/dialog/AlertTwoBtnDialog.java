package lantetro.book.com.book.dialog;

import android.content.Context;

/**
 * Confirmation dialog with OK and cancel: the AlertTwoBtnBookDialog under the name its callers use.
 */
public class AlertTwoBtnDialog extends AlertTwoBtnBookDialog {

    public AlertTwoBtnDialog(Context context, int theme) {
        super(context, theme);
    }
}
