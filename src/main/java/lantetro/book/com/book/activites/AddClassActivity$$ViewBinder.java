/*
 * Wires the annotated fields of AddClassActivity to views found by resource id, and sends clicks
 * on the back icon and the submit button to the activity's onClick. The InnerUnbinder constructor
 * does every lookup and registers the listeners. Its unbind clears the fields, detaches the
 * listeners and releases the activity. It can run only once, because a second call finds no target
 * and throws.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;

public class AddClassActivity$$ViewBinder<T extends AddClassActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The class is static, so it holds the activity only through target, which unbind clears.
   */
  protected static class InnerUnbinder<T extends AddClassActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable view is kept apart from the target field so that unbind can still remove its
     * listener after nulling target.ivBack.
     */
    private View ivBackView;

    private View btnSubmitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // If the id is missing from the layout, findRequiredView fails, and the description text is
      // used in its error message.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      ivBackView = view;
      // The debouncing listener ignores rapid repeat taps, so one burst of taps calls onClick
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These views have no click handler, so a typed lookup is enough and no view reference is
      // kept.
      target.tvTitleName = finder.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
      target.rlTitleBar = finder.findRequiredViewAsType(source, R.id.rl_titleBar, "field 'rlTitleBar'", RelativeLayout.class);
      target.edtClassYaoqingCode = finder.findRequiredViewAsType(source, R.id.edt_class_yaoqing_code, "field 'edtClassYaoqingCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      btnSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so this guard rejects a repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitleName = null;
      target.rlTitleBar = null;
      target.edtClassYaoqingCode = null;
      target.btnSubmit = null;

      // Removing the listeners stops the views from keeping the activity reachable through the
      // click closures.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;

      this.target = null;
    }
  }
}
