/*
 * Binds the views and click handlers of StudentInfoActivity for Butter Knife. bind creates an
 * InnerUnbinder whose constructor looks up each required view by id in source, casts it into the
 * matching field of the target, and gives the back icon and the more button debounced click
 * listeners that forward to target.onClick. unbind reverses this by nulling every field and
 * removing both listeners. It may run only once, because a second call throws
 * IllegalStateException.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;

import lantetro.book.com.book.R;
import lantetro.book.com.book.views.MyListView;

public class StudentInfoActivity$$ViewBinder<T extends StudentInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two clickable views until unbind, so their listeners can still be
   * removed after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends StudentInfoActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View tvMoreBtnView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails if the id is absent from the layout, and the description string
      // names the field and method in that error.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      // Keeps the raw view here because unbind nulls target.ivBack before it clears this listener.
      ivBackView = view;
      // Butter Knife's debouncing listener drops repeated clicks that arrive before the first one
      // has been handled, so a double tap on back calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Looks up the view and casts it to the given class in one step; a view of another type
      // fails here rather than later in the activity.
      target.tvTitleName = finder.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
      target.ivStudentPic = finder.findRequiredViewAsType(source, R.id.iv_student_pic, "field 'ivStudentPic'", ImageView.class);
      target.tvStudentName = finder.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
      target.ivStudentGender = finder.findRequiredViewAsType(source, R.id.iv_student_gender, "field 'ivStudentGender'", ImageView.class);
      target.tvStudentNianji = finder.findRequiredViewAsType(source, R.id.tv_student_nianji, "field 'tvStudentNianji'", TextView.class);
      target.tvStudentMajor = finder.findRequiredViewAsType(source, R.id.tv_student_major, "field 'tvStudentMajor'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_more_btn, "field 'tvMoreBtn' and method 'onClick'");
      target.tvMoreBtn = finder.castView(view, R.id.tv_more_btn, "field 'tvMoreBtn'");
      tvMoreBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.lv_student_study = finder.findRequiredViewAsType(source, R.id.lv_student_study, "field 'lv_student_study'", ListView.class);
      target.textView6 = finder.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
      target.mspringView = finder.findRequiredViewAsType(source, R.id.springView, "field 'mspringView'", SpringView.class);
      target.lvMyAnswer = finder.findRequiredViewAsType(source, R.id.lv_my_answer, "field 'lvMyAnswer'", MyListView.class);
      target.tv_no_answer = finder.findRequiredViewAsType(source, R.id.tv_no_answer, "field 'tv_no_answer'", TextView.class);
      target.tv_no_study = finder.findRequiredViewAsType(source, R.id.tv_no_study, "field 'tv_no_study'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so repeated or late calls fail loudly instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitleName = null;
      target.ivStudentPic = null;
      target.tvStudentName = null;
      target.ivStudentGender = null;
      target.tvStudentNianji = null;
      target.tvStudentMajor = null;
      target.tvMoreBtn = null;
      target.lv_student_study = null;
      target.textView6 = null;
      target.mspringView = null;
      target.lvMyAnswer = null;
      target.tv_no_answer = null;
      target.tv_no_study = null;

      // The listeners are removed through the saved views, since the target's fields were nulled
      // just above.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvMoreBtnView.setOnClickListener(null);
      tvMoreBtnView = null;

      // Clearing the target marks these bindings as released, which makes the null check above
      // throw on any further call.
      this.target = null;
    }
  }
}
