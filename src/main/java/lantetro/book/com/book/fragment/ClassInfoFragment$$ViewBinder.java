/*
 * Attaches ClassInfoFragment's view fields and its update-button click handler to an inflated
 * view, then detaches them again. bind creates an InnerUnbinder, and that object's constructor
 * does all the lookups and wiring. The fragment later calls unbind on the returned object, which
 * clears the same fields. The update button is the one view whose reference is also kept here,
 * because its click listener has to be removed on unbind.
 */
package lantetro.book.com.book.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;

public class ClassInfoFragment$$ViewBinder<T extends ClassInfoFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment from bind until unbind. A null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends ClassInfoFragment> implements Unbinder {
    protected T target;

    private View btnUpdateView;

    /**
     * The target parameter is final so that the anonymous click listener below can capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with an error naming the quoted field when its id is missing. A
      // layout lacking any of these views therefore stops binding here.
      target.ivClassPic = finder.findRequiredViewAsType(source, R.id.iv_class_pic, "field 'ivClassPic'", ImageView.class);
      target.tvSchoolName = finder.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
      target.tvXibieName = finder.findRequiredViewAsType(source, R.id.tv_xibie_name, "field 'tvXibieName'", TextView.class);
      target.tvClassName = finder.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
      target.tvAtClass = finder.findRequiredViewAsType(source, R.id.tv_at_class, "field 'tvAtClass'", TextView.class);
      target.tvCourseName = finder.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
      target.tvStudentNum = finder.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
      // The button is looked up once as a plain View and kept in btnUpdateView for unbind. It is
      // then cast to fill the fragment's Button field.
      btnUpdateView = finder.findRequiredView(source, R.id.btn_update_class_info, "field 'btnUpdateClassInfo' and method 'onClick'");
      target.btnUpdateClassInfo = finder.castView(btnUpdateView, R.id.btn_update_class_info, "field 'btnUpdateClassInfo'");
      // The debouncing listener drops repeat taps that arrive before the previous click is
      // handled. Each accepted tap calls the fragment's onClick.
      btnUpdateView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call throws, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivClassPic = null;
      target.tvSchoolName = null;
      target.tvXibieName = null;
      target.tvClassName = null;
      target.tvAtClass = null;
      target.tvCourseName = null;
      target.tvStudentNum = null;
      target.btnUpdateClassInfo = null;

      // Removing the listener drops the button's reference to the anonymous class, which holds the
      // fragment.
      btnUpdateView.setOnClickListener(null);
      btnUpdateView = null;

      this.target = null;
    }
  }
}
