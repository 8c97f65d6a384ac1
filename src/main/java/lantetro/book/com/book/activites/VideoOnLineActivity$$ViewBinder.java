/*
 * Binds VideoOnLineActivity's views to its fields and sends clicks on eight views to its onClick,
 * using ButterKnife's Finder lookups. bind creates an InnerUnbinder, whose constructor fills the
 * fields and sets the listeners. unbind later nulls the same fields and removes the listeners, and
 * it may be called only once per binding.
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

import com.sina.sinavideo.sdk.VDVideoView;

import lantetro.book.com.book.R;

public class VideoOnLineActivity$$ViewBinder<T extends VideoOnLineActivity> implements ViewBinder<T> {
  /**
   * Each call returns a new unbinder holding its own references to the views it set listeners on.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideoOnLineActivity> implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Views given a click listener are kept so unbind can remove it.
     */
    private View ivBackView;

    private View ivShareView;

    private View rlPinglunBtnView;

    private View rlShoucangBtnView;

    private View rlDianzanBtnView;

    private View rlDownloadView;

    private View ivPdfMp4DefaultPicView;

    private View ivPlayVideoView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One listener serves all eight views. ButterKnife's debouncing drops a click that arrives
      // before the previous one has been handled. The clicked view is passed to onClick so it can
      // tell them apart.
      DebouncingOnClickListener click = new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      };
      // findRequiredViewAsType throws when the id is missing from the layout or the view has
      // another type, so a mismatched layout fails at bind time.
      target.mVDVideoView = finder.findRequiredViewAsType(source, R.id.vv1, "field 'mVDVideoView'", VDVideoView.class);
      target.ivPinglunPic = finder.findRequiredViewAsType(source, R.id.iv_pinglun_pic, "field 'ivPinglunPic'", ImageView.class);
      target.tvZanNum = finder.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
      target.tvLiulanNum = finder.findRequiredViewAsType(source, R.id.tv_liulan_num, "field 'tvLiulanNum'", TextView.class);
      target.PingluListview = finder.findRequiredViewAsType(source, R.id.lv_pinglu, "field 'PingluListview'", ListView.class);
      // These two views are both fields and click targets, so each is found once, cast for the
      // field and kept for unbind.
      view = finder.findRequiredView(source, R.id.iv_play_video, "field 'playvideo' and method 'onClick'");
      target.playvideo = finder.castView(view, R.id.iv_play_video, "field 'playvideo'");
      ivPlayVideoView = view;
      view.setOnClickListener(click);
      view = finder.findRequiredView(source, R.id.rl_download, "field 'rlDownload' and method 'onClick'");
      target.rlDownload = finder.castView(view, R.id.rl_download, "field 'rlDownload'");
      rlDownloadView = view;
      view.setOnClickListener(click);
      // The views below carry only the click; their fields, where the screen has them, come from xUtils.
      ivBackView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      ivBackView.setOnClickListener(click);
      ivShareView = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
      ivShareView.setOnClickListener(click);
      rlPinglunBtnView = finder.findRequiredView(source, R.id.rl_pinglun_btn, "method 'onClick'");
      rlPinglunBtnView.setOnClickListener(click);
      rlShoucangBtnView = finder.findRequiredView(source, R.id.rl_shoucang_btn, "method 'onClick'");
      rlShoucangBtnView.setOnClickListener(click);
      rlDianzanBtnView = finder.findRequiredView(source, R.id.rl_dianzan_btn, "method 'onClick'");
      rlDianzanBtnView.setOnClickListener(click);
      ivPdfMp4DefaultPicView = finder.findRequiredView(source, R.id.iv_pdf_mp4_default_pic, "method 'onClick'");
      ivPdfMp4DefaultPicView.setOnClickListener(click);
    }

    @Override public void unbind() {
      // Local copy of the target, taken before the field is checked and cleared.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields drops the activity's references to its views.
      target.mVDVideoView = null;
      target.ivPinglunPic = null;
      target.tvZanNum = null;
      target.tvLiulanNum = null;
      target.PingluListview = null;
      target.playvideo = null;
      target.rlDownload = null;

      // Removing the listeners stops the shared click listener, which holds the target, from
      // staying attached after the binding ends.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      ivShareView.setOnClickListener(null);
      ivShareView = null;
      rlPinglunBtnView.setOnClickListener(null);
      rlPinglunBtnView = null;
      rlShoucangBtnView.setOnClickListener(null);
      rlShoucangBtnView = null;
      rlDianzanBtnView.setOnClickListener(null);
      rlDianzanBtnView = null;
      rlDownloadView.setOnClickListener(null);
      rlDownloadView = null;
      ivPdfMp4DefaultPicView.setOnClickListener(null);
      ivPdfMp4DefaultPicView = null;
      ivPlayVideoView.setOnClickListener(null);
      ivPlayVideoView = null;

      // Marks the binder as spent; another unbind now throws.
      this.target = null;
    }
  }
}
