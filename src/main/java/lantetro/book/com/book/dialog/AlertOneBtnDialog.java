package lantetro.book.com.book.dialog;

import android.content.Context;
import android.view.View;

/**
 * One-button variant of AlertTwoBtnBookDialog: a title, a message and OK.
 */
public class AlertOneBtnDialog extends AlertTwoBtnBookDialog {

    public AlertOneBtnDialog(Context context, int theme) {
        super(context, theme);
        getButtonCannel().setVisibility(View.GONE);
    }

    public void setTextInfo(String info) {
        setInfo(info);
    }
}
