/*
 * Looks up each view that SetingActivity needs through a Finder, stores it in the activity's
 * matching field, and sends clicks on eight of those views to the activity's single onClick
 * method. bind does no lookup itself; the InnerUnbinder constructor does every lookup and returns
 * as the Unbinder. That Unbinder keeps its own references to the clickable views, so unbind can
 * null the activity's fields and still detach each listener. unbind works once only, because it
 * clears target, and a second call throws IllegalStateException.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;

public class SetingActivity$$ViewBinder<T extends SetingActivity> implements ViewBinder<T> {
  /**
   * Each call builds a fresh InnerUnbinder. Required lookups raise an error instead of returning
   * null when an id is absent from source, so the caller never gets a half-bound activity back.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SetingActivity> implements Unbinder {
    /**
     * Set to null by unbind, which makes this field also the flag that the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * These private view references copy the clickable views. unbind nulls the activity's fields
     * first and then still needs these copies to remove each listener.
     */
    private View ivBackView;

    private View rlBinDingZhangHaoView;

    private View rlWifi4gView;

    private View rlAboutUsView;

    private View rlCurrentVersionView;

    private View rlQingChuHuanCunView;

    private View rlYiJianFanKuiView;

    private View rlTuiChuView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: it holds the lookup result between the cast into the
      // target field and the listener setup.
      View view;
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      ivBackView = view;
      // ButterKnife's debouncing listener drops a click that arrives straight after another, so
      // quick double taps reach onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Display-only views are looked up already typed and get no listener and no private copy,
      // because unbind has nothing to detach from them.
      target.tvBindingNum = finder.findRequiredViewAsType(source, R.id.tv_binding_num, "field 'tvBindingNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_BinDing_ZhangHao, "field 'rlBinDingZhangHao' and method 'onClick'");
      target.rlBinDingZhangHao = finder.castView(view, R.id.rl_BinDing_ZhangHao, "field 'rlBinDingZhangHao'");
      rlBinDingZhangHaoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_Wifi_4g, "field 'rlWifi4g' and method 'onClick'");
      target.rlWifi4g = finder.castView(view, R.id.rl_Wifi_4g, "field 'rlWifi4g'");
      rlWifi4gView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onClick'");
      target.rlAboutUs = finder.castView(view, R.id.rl_about_us, "field 'rlAboutUs'");
      rlAboutUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvCurrentVersion = finder.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_Current_Version, "field 'rlCurrentVersion' and method 'onClick'");
      target.rlCurrentVersion = finder.castView(view, R.id.rl_Current_Version, "field 'rlCurrentVersion'");
      rlCurrentVersionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvQingchuhuancun = finder.findRequiredViewAsType(source, R.id.tv_qingchuhuancun, "field 'tvQingchuhuancun'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_QingChuHuanCun, "field 'rlQingChuHuanCun' and method 'onClick'");
      target.rlQingChuHuanCun = finder.castView(view, R.id.rl_QingChuHuanCun, "field 'rlQingChuHuanCun'");
      rlQingChuHuanCunView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_YiJian_FanKui, "field 'rlYiJianFanKui' and method 'onClick'");
      target.rlYiJianFanKui = finder.castView(view, R.id.rl_YiJian_FanKui, "field 'rlYiJianFanKui'");
      rlYiJianFanKuiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The checkbox itself has no listener; its checked state changes only through the rl_Wifi_4g
      // row's click in the activity.
      target.cbWifior4g = finder.findRequiredViewAsType(source, R.id.cb_Wifior4g, "field 'cbWifior4g'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.rl_TuiChu, "field 'rlTuiChu' and method 'onClick'");
      target.rlTuiChu = finder.castView(view, R.id.rl_TuiChu, "field 'rlTuiChu'");
      rlTuiChuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads target into a local first, so the null check and the field clearing below both act
      // on the same reference.
      T target = this.target;
      // Guards against a second unbind; without it the listener removal below would dereference
      // views that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvBindingNum = null;
      target.rlBinDingZhangHao = null;
      target.rlWifi4g = null;
      target.rlAboutUs = null;
      target.tvCurrentVersion = null;
      target.rlCurrentVersion = null;
      target.tvQingchuhuancun = null;
      target.rlQingChuHuanCun = null;
      target.rlYiJianFanKui = null;
      target.cbWifior4g = null;
      target.rlTuiChu = null;

      // The activity's fields are already null at this point, so the private copies are the only
      // way left to reach these views and clear their click listeners.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      rlBinDingZhangHaoView.setOnClickListener(null);
      rlBinDingZhangHaoView = null;
      rlWifi4gView.setOnClickListener(null);
      rlWifi4gView = null;
      rlAboutUsView.setOnClickListener(null);
      rlAboutUsView = null;
      rlCurrentVersionView.setOnClickListener(null);
      rlCurrentVersionView = null;
      rlQingChuHuanCunView.setOnClickListener(null);
      rlQingChuHuanCunView = null;
      rlYiJianFanKuiView.setOnClickListener(null);
      rlYiJianFanKuiView = null;
      rlTuiChuView.setOnClickListener(null);
      rlTuiChuView = null;

      // Clearing target last means a failure part way through leaves it set, and a later unbind
      // would not report the bindings as cleared.
      this.target = null;
    }
  }
}
