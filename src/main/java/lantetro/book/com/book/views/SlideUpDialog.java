/*
 * Builds the dialog from the subclass's view, then pins its window to the bottom at full width
 * with a slide animation; a touch outside cancels it.
 */
package lantetro.book.com.book.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import lantetro.book.com.book.R;

/**
 * Full-width dialog that slides up at the bottom of the screen; subclasses supply its content in initView().
 */
public abstract class SlideUpDialog extends Dialog {

    public SlideUpDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        // initView() runs inside this constructor, before the subclass's own fields are set.
        setContentView(initView());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    public abstract View initView();

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        // Does nothing when the dialog is not showing.
        if (isShowing()) {
            dismiss();
        }
    }

    public void cancelDialog() {
        // Unlike dismissDialog, this goes through cancel, so a cancel listener is told.
        cancel();
    }
}
