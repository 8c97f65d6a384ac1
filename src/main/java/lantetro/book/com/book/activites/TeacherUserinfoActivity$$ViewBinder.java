/*
 * Binds the teacher profile screen's views into its fields and routes six of those views' clicks
 * to its single onClick, then undoes all of it on unbind. bind only creates an InnerUnbinder,
 * whose constructor looks up each view in the source, assigns it to the target field, and keeps
 * each clickable view so its listener can be removed later. All lookups happen at bind time, so a
 * missing or wrongly typed view fails there rather than on first use. unbind clears the target's
 * fields and the listeners, then drops the target, so it can run only once.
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
import lantetro.book.com.book.views.CircleImageView;

/**
 * Binder for TeacherUserinfoActivity and its subclasses; it holds no state, and each bind call
 * returns a fresh InnerUnbinder tied to one target.
 */
public class TeacherUserinfoActivity$$ViewBinder<T extends TeacherUserinfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The source is whatever the Finder searches, here the activity's window; every lookup and
    // listener is set up inside the InnerUnbinder constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns the link between one target and its views: the target reference plus the six views that
   * carry click listeners.
   */
  protected static class InnerUnbinder<T extends TeacherUserinfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach this view's click listener; the target also holds the same
     * view in its own typed field.
     */
    private View ivAvatarView;

    private View ivIdcardView;

    private View ivWorkcardView;

    private View rlMajorView;

    private View btnSubmitView;

    private View rlGenderView;

    /**
     * Views without a click handler use findRequiredViewAsType; views with one are found untyped
     * first, then cast for the field and given a listener, since one lookup serves both uses.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted description is used in the exception message when the id is missing from the
      // layout or the view has another type.
      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
      target.ivAvatar = (CircleImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
      ivAvatarView = view;
      // Each of the six listeners forwards to the same target.onClick, which tells them apart by
      // view id; the debouncing base class drops rapid repeat clicks before doClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_idcard, "field 'iv_idcard' and method 'onClick'");
      target.iv_idcard = (ImageView) finder.castView(view, R.id.iv_idcard, "field 'iv_idcard'");
      ivIdcardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_workcard, "field 'iv_workcard' and method 'onClick'");
      target.iv_workcard = (ImageView) finder.castView(view, R.id.iv_workcard, "field 'iv_workcard'");
      ivWorkcardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvGender = finder.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
      target.etSchool = finder.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
      target.etClass = finder.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
      view = finder.findRequiredView(source, R.id.rl_major, "field 'rlMajor' and method 'onClick'");
      target.rlMajor = (RelativeLayout) finder.castView(view, R.id.rl_major, "field 'rlMajor'");
      rlMajorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvMajor = finder.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      btnSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onClick'");
      target.rlGender = (RelativeLayout) finder.castView(view, R.id.rl_gender, "field 'rlGender'");
      rlGenderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.etRealName = finder.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, which is reported as an IllegalStateException
      // instead of failing on the nulled view fields.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etName = null;
      target.ivAvatar = null;
      target.iv_idcard = null;
      target.iv_workcard = null;
      target.tvGender = null;
      target.etSchool = null;
      target.etClass = null;
      target.rlMajor = null;
      target.tvMajor = null;
      target.btnSubmit = null;
      target.rlGender = null;
      target.etRealName = null;

      // Removing the listeners matters because each anonymous listener captures the target, so
      // leaving them on the views would keep the activity reachable.
      ivAvatarView.setOnClickListener(null);
      ivAvatarView = null;
      ivIdcardView.setOnClickListener(null);
      ivIdcardView = null;
      ivWorkcardView.setOnClickListener(null);
      ivWorkcardView = null;
      rlMajorView.setOnClickListener(null);
      rlMajorView = null;
      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;
      rlGenderView.setOnClickListener(null);
      rlGenderView = null;

      // Clearing the target last is what makes a second unbind call hit the check above.
      this.target = null;
    }
  }
}
