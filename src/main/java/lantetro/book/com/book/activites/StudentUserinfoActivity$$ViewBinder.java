/*
 * Binds the student profile screen's views to the activity's fields and connects four of them to
 * its onClick handler, then undoes all of it on unbind. bind creates an InnerUnbinder, and its
 * constructor does every lookup and listener setup. The unbinder keeps its own references to the
 * clickable views so that unbind can detach their listeners after it has nulled the activity's
 * fields.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;
import lantetro.book.com.book.views.CircleImageView;

public class StudentUserinfoActivity$$ViewBinder<T extends StudentUserinfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind. A non-null target means
   * the bindings are still live.
   */
  protected static class InnerUnbinder<T extends StudentUserinfoActivity> implements Unbinder {
    protected T target;

    private View ivAvatarView;
    private View rlGenderView;
    private View rlMajorView;
    private View btnSubmitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with an error naming the quoted field when the id is missing
      // from the layout or the view has a different type. A renamed layout id therefore breaks
      // binding at once instead of leaving a null field.
      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      target.etrealName = finder.findRequiredViewAsType(source, R.id.et_real_name, "field 'etrealName'", EditText.class);
      // Views that also get a click handler are looked up once and cast separately. Each is kept
      // in a private field so that its listener can be removed later.
      view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
      target.ivAvatar = (CircleImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
      ivAvatarView = view;
      // The debouncing listener drops repeat clicks that arrive before the previous one has been
      // handled. All four clickable views forward to the same target.onClick, which tells them
      // apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.tvGender = finder.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onClick'");
      target.rlGender = (RelativeLayout) finder.castView(view, R.id.rl_gender, "field 'rlGender'");
      rlGenderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.etSchool = finder.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
      target.etClass = finder.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
      view = finder.findRequiredView(source, R.id.rl_major, "field 'rlMajor' and method 'onClick'");
      target.rlMajor = (RelativeLayout) finder.castView(view, R.id.rl_major, "field 'rlMajor'");
      rlMajorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.tvMajor = finder.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      btnSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails this check because target is cleared at the end, so each binding can
      // be undone only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etName = null;
      target.etrealName = null;
      target.ivAvatar = null;
      target.tvGender = null;
      target.rlGender = null;
      target.etSchool = null;
      target.etClass = null;
      target.rlMajor = null;
      target.tvMajor = null;
      target.btnSubmit = null;

      // Listeners are detached before the references are dropped. The anonymous listeners capture
      // target, so leaving them on the views would keep the activity reachable from its view tree.
      ivAvatarView.setOnClickListener(null);
      ivAvatarView = null;
      rlGenderView.setOnClickListener(null);
      rlGenderView = null;
      rlMajorView.setOnClickListener(null);
      rlMajorView = null;
      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;

      this.target = null;
    }
  }
}
