/*
 * Wires ForgetPwdActivity's views to its fields and click handler. bind returns an InnerUnbinder
 * whose constructor looks up each view by id in the source and stores it in the target's field.
 * For the back, submit and get-code views it also attaches a listener that forwards to
 * target.onClick. unbind later nulls every target field, detaches those listeners and drops the
 * target, and a second call throws.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;
import lantetro.book.com.book.views.TimeButton;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgetPwdActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the submit and get-code views are kept
     * the same way.
     */
    private View ivBackView;

    private View btnSubmitView;

    private View tvGetCodeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method in the error the finder raises if the id
      // is absent from the layout; the same view is then cast into the field and given the
      // listener.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      ivBackView = view;
      // The debouncing base class drops rapid repeat taps before they reach onClick, which
      // dispatches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.etEditMobileNmb = finder.findRequiredViewAsType(source, R.id.et_edit_mobile_nmb, "field 'etEditMobileNmb'", EditText.class);
      target.etEditCode = finder.findRequiredViewAsType(source, R.id.et_edit_code, "field 'etEditCode'", EditText.class);
      target.etEditPwd = finder.findRequiredViewAsType(source, R.id.et_edit_pwd, "field 'etEditPwd'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubMit' and method 'onClick'");
      target.btnSubMit = finder.castView(view, R.id.btn_submit, "field 'btnSubMit'");
      btnSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
      target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
      tvGetCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled last, so this check fires only when unbind has already completed once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.etEditMobileNmb = null;
      target.etEditCode = null;
      target.etEditPwd = null;
      target.btnSubMit = null;
      target.tvGetCode = null;

      // The anonymous listeners capture target, so clearing them stops these views from keeping
      // the activity reachable.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;
      tvGetCodeView.setOnClickListener(null);
      tvGetCodeView = null;

      this.target = null;
    }
  }
}
