/*
 * Binds the six text views of the message screen onto a MyMsgActivity: the time, unread count and
 * latest content for both the push and the class sections. The constructor looks up every view as
 * a required TextView, so a missing or wrongly typed view fails at bind time. unbind nulls the
 * same six fields.
 */
package lantetro.book.com.book.activites;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;

public class MyMsgActivity$$ViewBinder<T extends MyMsgActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyMsgActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvPushTime = finder.findRequiredViewAsType(source, R.id.tv_push_time, "field 'tvPushTime'", TextView.class);
      target.tvPushMsgNum = finder.findRequiredViewAsType(source, R.id.tv_push_msg_num, "field 'tvPushMsgNum'", TextView.class);
      target.tvPushContent = finder.findRequiredViewAsType(source, R.id.tv_push_content, "field 'tvPushContent'", TextView.class);
      target.tvClassTime = finder.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
      target.tvClassMsgNum = finder.findRequiredViewAsType(source, R.id.tv_class_msg_num, "field 'tvClassMsgNum'", TextView.class);
      target.tvClassContent = finder.findRequiredViewAsType(source, R.id.tv_class_content, "field 'tvClassContent'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind may run only once; after it target is null and any further call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPushTime = null;
      target.tvPushMsgNum = null;
      target.tvPushContent = null;
      target.tvClassTime = null;
      target.tvClassMsgNum = null;
      target.tvClassContent = null;

      // Releases the activity reference so that this unbinder no longer holds it.
      this.target = null;
    }
  }
}
