/*
 * Binds the order screen's back button, title, order list and SpringView to the fields of a
 * MyOrdersActivity, and can remove those bindings. Every lookup happens once, in the InnerUnbinder
 * constructor. unbind nulls the four fields, detaches the back button's click listener, and can be
 * called only a single time.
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

public class MyOrdersActivity$$ViewBinder<T extends MyOrdersActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyOrdersActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
      ivBackView = view;
      // The debouncing listener drops repeated clicks that arrive together, so one tap calls
      // onClick, and so finish, only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
      target.tvTitleName = finder.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
      // The name lv_my_order must match the activity's declared field exactly, or this assignment
      // does not compile.
      target.lv_my_order = finder.findRequiredViewAsType(source, R.id.lv_my_order, "field 'lv_my_order'", ListView.class);
      target.springView = finder.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitleName = null;
      target.lv_my_order = null;
      target.springView = null;

      // Removing the listener keeps the view from calling back into a target whose fields are now
      // null.
      ivBackView.setOnClickListener(null);
      ivBackView = null;

      this.target = null;
    }
  }
}
