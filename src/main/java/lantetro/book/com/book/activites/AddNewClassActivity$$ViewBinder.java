/*
 * Wires the views of AddNewClassActivity's layout into its fields and routes three of them to its
 * single onClick method. bind creates an InnerUnbinder whose constructor does every lookup at
 * once. unbind later reverses this by nulling each target field and detaching the three click
 * listeners. An unbinder is good for one unbind only, because a second call throws.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;
import lantetro.book.com.book.views.CircleImageView;

public class AddNewClassActivity$$ViewBinder<T extends AddNewClassActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views, so unbind can remove their listeners without
   * looking the views up again.
   */
  protected static class InnerUnbinder<T extends AddNewClassActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View llHeadPicView;

    private View btnSubmitView;

    /**
     * Each required lookup throws, naming the given field description, if the id is absent from
     * source. A layout missing any of these ids therefore fails at bind time rather than later
     * with a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      ivBackView = view;
      // The debouncing listener drops a click that arrives before the previous debounced click has
      // been handled, so a fast double tap does not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTitleName = finder.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
      target.rlTitleBar = finder.findRequiredViewAsType(source, R.id.rl_titleBar, "field 'rlTitleBar'", RelativeLayout.class);
      target.ivClassPic = finder.findRequiredViewAsType(source, R.id.iv_class_pic, "field 'ivClassPic'", CircleImageView.class);
      target.edtSchoolName = finder.findRequiredViewAsType(source, R.id.edt_school_name, "field 'edtSchoolName'", EditText.class);
      target.edtXibieName = finder.findRequiredViewAsType(source, R.id.edt_xibie_name, "field 'edtXibieName'", EditText.class);
      target.edtClassName = finder.findRequiredViewAsType(source, R.id.edt_class_name, "field 'edtClassName'", EditText.class);
      target.edtAtClass = finder.findRequiredViewAsType(source, R.id.edt_at_class, "field 'edtAtClass'", EditText.class);
      target.edtCourseName = finder.findRequiredViewAsType(source, R.id.edt_course_name, "field 'edtCourseName'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      btnSubmitView = view;
      // Submit shares onClick with back and the picture row, and the method tells them apart by
      // view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_head_pic, "field 'llHeadPic' and method 'onClick'");
      target.llHeadPic = finder.castView(view, R.id.ll_head_pic, "field 'llHeadPic'");
      llHeadPicView = view;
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
      // target doubles as the bound flag. It is cleared at the end, so a repeated call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitleName = null;
      target.rlTitleBar = null;
      target.ivClassPic = null;
      target.edtSchoolName = null;
      target.edtXibieName = null;
      target.edtClassName = null;
      target.edtAtClass = null;
      target.edtCourseName = null;
      target.btnSubmit = null;
      target.llHeadPic = null;

      // Removing the listeners stops the views from holding anonymous classes that capture target.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;
      llHeadPicView.setOnClickListener(null);
      llHeadPicView = null;

      this.target = null;
    }
  }
}
