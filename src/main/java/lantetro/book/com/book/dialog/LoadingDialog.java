package lantetro.book.com.book.dialog;

import android.app.Dialog;
import android.content.Context;

import lantetro.book.com.book.R;

/**
 * Waiting spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
    }
}
