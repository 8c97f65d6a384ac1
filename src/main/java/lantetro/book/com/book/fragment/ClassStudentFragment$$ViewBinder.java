/*
 * Binds ClassStudentFragment's list, letter text view and side bar to the views with matching ids,
 * and clears them on unbind. No listeners are attached here, so unbind only nulls the fields and
 * the target. A second unbind throws because the target is already null.
 */
package lantetro.book.com.book.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;
import lantetro.book.com.book.views.SideBar;

public class ClassStudentFragment$$ViewBinder<T extends ClassStudentFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ClassStudentFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id fails binding with the quoted field name in the
      // message.
      target.mlistView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mlistView'", ListView.class);
      target.tvDialog = finder.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
      target.sidebar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mlistView = null;
      target.tvDialog = null;
      target.sidebar = null;

      this.target = null;
    }
  }
}
