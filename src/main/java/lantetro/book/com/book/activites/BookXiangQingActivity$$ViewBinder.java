/*
 * Binds a BookXiangQingActivity's view fields and its click handler to views found in a source
 * through a Finder. bind creates an InnerUnbinder, and its constructor does every lookup at once.
 * It writes fourteen fields on the target and attaches click listeners to four views, all of which
 * call target.onClick. The unbinder keeps the target and those four clickable views so that unbind
 * can later null the fields, detach the listeners and mark itself cleared. unbind may run only
 * once.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zhy.android.percent.support.PercentLinearLayout;

import lantetro.book.com.book.R;

/**
 * Entry point for binding: each call returns a new InnerUnbinder, which holds the state needed to
 * undo that one binding.
 */
public class BookXiangQingActivity$$ViewBinder<T extends BookXiangQingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns one binding. It is live from construction until unbind, when target becomes null.
   */
  protected static class InnerUnbinder<T extends BookXiangQingActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these four kept views is one that got a click listener. They let unbind remove the
     * listeners after the target's own fields have already been nulled.
     */
    private View ivBackView;

    private View tvIntoBookView;

    private View tvYangshuView;

    private View tvDingshuView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails instead of returning null when the id is missing from the source.
      // The description string names the field and method in that failure.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      ivBackView = view;
      // The debouncing listener collapses rapid repeat taps before they reach onClick. All four
      // clickable views share the one target.onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views that only need a field and no listener are looked up and cast to the given class in
      // one call.
      target.ivBookPic = finder.findRequiredViewAsType(source, R.id.iv_book_pic, "field 'ivBookPic'", ImageView.class);
      target.ivIsNew = finder.findRequiredViewAsType(source, R.id.iv_isNew, "field 'ivIsNew'", ImageView.class);
      target.tvBookName = finder.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
      target.tvBookEditor = finder.findRequiredViewAsType(source, R.id.tv_book_editor, "field 'tvBookEditor'", TextView.class);
      target.tvBookMoney = finder.findRequiredViewAsType(source, R.id.tv_book_money, "field 'tvBookMoney'", TextView.class);
      target.tvBookNum = finder.findRequiredViewAsType(source, R.id.tv_book_num, "field 'tvBookNum'", TextView.class);
      target.tvBookChubanshe = finder.findRequiredViewAsType(source, R.id.tv_book_chubanshe, "field 'tvBookChubanshe'", TextView.class);
      target.webview = finder.findRequiredViewAsType(source, R.id.web_content_jianjie, "field 'webview'", WebView.class);
      view = finder.findRequiredView(source, R.id.tv_into_book, "field 'tvIntoBook' and method 'onClick'");
      target.tvIntoBook = finder.castView(view, R.id.tv_into_book, "field 'tvIntoBook'");
      tvIntoBookView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rl_dingshu = finder.findRequiredViewAsType(source, R.id.rl_dingshu, "field 'rl_dingshu'", PercentLinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_yangshu, "field 'tv_yangshu' and method 'onClick'");
      target.tv_yangshu = finder.castView(view, R.id.tv_yangshu, "field 'tv_yangshu'");
      tvYangshuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_dingshu, "field 'tv_dingshu' and method 'onClick'");
      target.tv_dingshu = finder.castView(view, R.id.tv_dingshu, "field 'tv_dingshu'");
      tvDingshuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTitleName = finder.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.ivBookPic = null;
      target.ivIsNew = null;
      target.tvBookName = null;
      target.tvBookEditor = null;
      target.tvBookMoney = null;
      target.tvBookNum = null;
      target.tvBookChubanshe = null;
      target.webview = null;
      target.tvIntoBook = null;
      target.rl_dingshu = null;
      target.tv_yangshu = null;
      target.tv_dingshu = null;
      target.tvTitleName = null;

      // Listener removal goes through the kept views because the target fields were set to null
      // just above.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvIntoBookView.setOnClickListener(null);
      tvIntoBookView = null;
      tvYangshuView.setOnClickListener(null);
      tvYangshuView = null;
      tvDingshuView.setOnClickListener(null);
      tvDingshuView = null;

      // Clearing target last is what makes the guard at the top reject any later call.
      this.target = null;
    }
  }
}
