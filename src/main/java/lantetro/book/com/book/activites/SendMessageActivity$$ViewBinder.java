/*
 * Binds SendMessageActivity's back image, title text, two message fields and submit button to its
 * fields by id, and sends clicks on the back image and the submit button to its onClick. bind
 * builds an InnerUnbinder, which does every lookup in its constructor. unbind clears the activity
 * fields, removes both click listeners and drops the target.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;

public class SendMessageActivity$$ViewBinder<T extends SendMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendMessageActivity> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can remove the listener from this same View after the activity field is
     * nulled; btnSubmitView does the same. tvTitleName gets no listener and so needs no such
     * field.
     */
    private View ivBackView;

    private View btnSubmitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView and castView throw if the id is missing or the view has another type, and
      // they quote this description string in the message.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTitleName = finder.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
      target.edt_msg_title = finder.findRequiredViewAsType(source, R.id.edt_msg_title, "field 'edt_msg_title'", EditText.class);
      target.edtMsgContent = finder.findRequiredViewAsType(source, R.id.edt_msg_content, "field 'edtMsgContent'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      btnSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared last, so a second call to unbind reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitleName = null;
      target.edt_msg_title = null;
      target.edtMsgContent = null;
      target.btnSubmit = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;
      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;

      this.target = null;
    }
  }
}
