/*
 * Connects the edit-profile screen's fields to the views in its inflated layout and routes nine of
 * those views' clicks to the screen's single onClick handler. bind hands all the work to
 * InnerUnbinder, whose constructor looks up each required view by id, casts it to the field's type
 * and stores it on the target. For each clickable view it also keeps its own reference, so that
 * unbind can later detach the listener. unbind must run at most once: it clears the target's
 * fields, removes the listeners and then drops the target, so a second call throws.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lantetro.book.com.book.R;
import lantetro.book.com.book.views.CircleImageView;

/**
 * Binder for the profile-edit screen; the type bound T lets the same binder serve any subclass of
 * that screen.
 */
public class EditUserinfoActivity$$ViewBinder<T extends EditUserinfoActivity> implements ViewBinder<T> {
  /**
   * Returns the object that both holds the bindings and can undo them; binding happens entirely
   * inside its constructor, so the target's fields are set by the time this returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views for as long as the bindings live; a null target means
   * unbind has already run.
   */
  protected static class InnerUnbinder<T extends EditUserinfoActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these nine fields mirrors a view that receives a click listener, so unbind can
     * detach exactly those listeners without another lookup.
     */
    private View ivBackView;

    private View tvSubmitView;

    private View rlInfoHeadView;

    private View rlInfoNameView;

    private View rlInfoGenderView;

    private View rlInfoSchoolView;

    private View rlInfoClassView;

    private View rlInfoZhuanyeView;

    private View rlInfoTeacherCardView;

    /**
     * Looks up views in the order of the target's fields, and each lookup throws if the id is
     * absent from source, so a missing layout view fails here rather than at first use.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view in turn; each value is copied into its own private field
      // before the next lookup overwrites it.
      View view;
      // The description string only feeds the error message thrown when the id cannot be found,
      // naming both the field and the click method that needed it.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      // The cast target type comes from the declared type of target.ivBack, so changing that
      // field's type in the activity changes what the view must be.
      target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      // Saved separately from target.ivBack because unbind nulls the target's field before it
      // removes the listener from this reference.
      ivBackView = view;
      // Every clickable view gets its own debouncing listener that forwards the clicked view to
      // the same target.onClick, where the view id selects the action; rapid repeat clicks are
      // filtered by the listener before reaching onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
      target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
      tvSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without a click action are looked up and cast in one call and are not remembered
      // here, since unbind only needs to null their target fields.
      target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
      view = finder.findRequiredView(source, R.id.rl_info_head, "field 'rlInfoHead' and method 'onClick'");
      target.rlInfoHead = finder.castView(view, R.id.rl_info_head, "field 'rlInfoHead'");
      rlInfoHeadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
      view = finder.findRequiredView(source, R.id.rl_info_name, "field 'rlInfoName' and method 'onClick'");
      target.rlInfoName = finder.castView(view, R.id.rl_info_name, "field 'rlInfoName'");
      rlInfoNameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvRealName = finder.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", EditText.class);
      target.rlRealName = finder.findRequiredViewAsType(source, R.id.rl_real_name, "field 'rlRealName'", LinearLayout.class);
      target.tvGender = finder.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_info_gender, "field 'rlInfoGender' and method 'onClick'");
      target.rlInfoGender = finder.castView(view, R.id.rl_info_gender, "field 'rlInfoGender'");
      rlInfoGenderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvAtSchool = finder.findRequiredViewAsType(source, R.id.tv_at_school, "field 'tvAtSchool'", TextView.class);
      target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_info_school, "field 'rlInfoSchool' and method 'onClick'");
      target.rlInfoSchool = finder.castView(view, R.id.rl_info_school, "field 'rlInfoSchool'");
      rlInfoSchoolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvAtClass = finder.findRequiredViewAsType(source, R.id.tv_at_class, "field 'tvAtClass'", TextView.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_info_class, "field 'rlInfoClass' and method 'onClick'");
      target.rlInfoClass = finder.castView(view, R.id.rl_info_class, "field 'rlInfoClass'");
      rlInfoClassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvAtZhuanye = finder.findRequiredViewAsType(source, R.id.tv_at_zhuanye, "field 'tvAtZhuanye'", TextView.class);
      target.tvZhuanye = finder.findRequiredViewAsType(source, R.id.tv_zhuanye, "field 'tvZhuanye'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_info_zhuanye, "field 'rlInfoZhuanye' and method 'onClick'");
      target.rlInfoZhuanye = finder.castView(view, R.id.rl_info_zhuanye, "field 'rlInfoZhuanye'");
      rlInfoZhuanyeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvMyPhone = finder.findRequiredViewAsType(source, R.id.tv_my_phone, "field 'tvMyPhone'", TextView.class);
      target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
      target.rlInfoPhone = finder.findRequiredViewAsType(source, R.id.rl_info_phone, "field 'rlInfoPhone'", LinearLayout.class);
      target.tvMyEmail = finder.findRequiredViewAsType(source, R.id.tv_my_email, "field 'tvMyEmail'", TextView.class);
      target.tvEmail = finder.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", EditText.class);
      target.rlInfoEmail = finder.findRequiredViewAsType(source, R.id.rl_info_email, "field 'rlInfoEmail'", LinearLayout.class);
      target.tvMyAddress = finder.findRequiredViewAsType(source, R.id.tv_my_address, "field 'tvMyAddress'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", EditText.class);
      target.rlInfoAddress = finder.findRequiredViewAsType(source, R.id.rl_info_address, "field 'rlInfoAddress'", LinearLayout.class);
      target.tvMyYoubian = finder.findRequiredViewAsType(source, R.id.tv_my_youbian, "field 'tvMyYoubian'", TextView.class);
      target.tvYoubian = finder.findRequiredViewAsType(source, R.id.tv_youbian, "field 'tvYoubian'", EditText.class);
      target.rlInfoYoubian = finder.findRequiredViewAsType(source, R.id.rl_info_youbian, "field 'rlInfoYoubian'", LinearLayout.class);
      target.rlInfoQianming = finder.findRequiredViewAsType(source, R.id.rl_info_qianming, "field 'rlInfoQianming'", RelativeLayout.class);
      target.etQianming = finder.findRequiredViewAsType(source, R.id.et_qianming, "field 'etQianming'", EditText.class);
      // The teacher-only section and the class row are bound for every user; which of them shows
      // is decided later by the activity from the stored role.
      target.ll_teacher_info = finder.findRequiredViewAsType(source, R.id.ll_teacher_info, "field 'll_teacher_info'", LinearLayout.class);
      target.rl_at_classview = finder.findRequiredViewAsType(source, R.id.rl_at_classview, "field 'rl_at_classview'", RelativeLayout.class);
      target.tvMyTeacherInfo = finder.findRequiredViewAsType(source, R.id.tv_my_teacher_info, "field 'tvMyTeacherInfo'", TextView.class);
      target.tvTeacherInfo = finder.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tvTeacherInfo'", TextView.class);
      // The last of the nine clickable views, matching the nine ids listed on the activity's
      // onClick annotation.
      view = finder.findRequiredView(source, R.id.rl_info_teacher_card, "field 'rlInfoTeacherCard' and method 'onClick'");
      target.rlInfoTeacherCard = finder.castView(view, R.id.rl_info_teacher_card, "field 'rlInfoTeacherCard'");
      rlInfoTeacherCardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Releases the views in three steps, in this order: target fields, then listeners, then the
     * target itself.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target means this unbinder was already used, so a repeated unbind throws instead
      // of touching views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing every bound field lets the views be collected once the target outlives its
      // layout; any later use of these fields in the activity will hit null.
      target.ivBack = null;
      target.tvSubmit = null;
      target.ivHead = null;
      target.rlInfoHead = null;
      target.tvName = null;
      target.rlInfoName = null;
      target.tvRealName = null;
      target.rlRealName = null;
      target.tvGender = null;
      target.rlInfoGender = null;
      target.tvAtSchool = null;
      target.tvSchool = null;
      target.rlInfoSchool = null;
      target.tvAtClass = null;
      target.tvClass = null;
      target.rlInfoClass = null;
      target.tvAtZhuanye = null;
      target.tvZhuanye = null;
      target.rlInfoZhuanye = null;
      target.tvMyPhone = null;
      target.tvPhone = null;
      target.rlInfoPhone = null;
      target.tvMyEmail = null;
      target.tvEmail = null;
      target.rlInfoEmail = null;
      target.tvMyAddress = null;
      target.tvAddress = null;
      target.rlInfoAddress = null;
      target.tvMyYoubian = null;
      target.tvYoubian = null;
      target.rlInfoYoubian = null;
      target.rlInfoQianming = null;
      target.etQianming = null;
      target.ll_teacher_info = null;
      target.rl_at_classview = null;
      target.tvMyTeacherInfo = null;
      target.tvTeacherInfo = null;
      target.rlInfoTeacherCard = null;

      // Listeners are removed through the saved references, since the target's fields were nulled
      // just above and the listeners still hold the target.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvSubmitView.setOnClickListener(null);
      tvSubmitView = null;
      rlInfoHeadView.setOnClickListener(null);
      rlInfoHeadView = null;
      rlInfoNameView.setOnClickListener(null);
      rlInfoNameView = null;
      rlInfoGenderView.setOnClickListener(null);
      rlInfoGenderView = null;
      rlInfoSchoolView.setOnClickListener(null);
      rlInfoSchoolView = null;
      rlInfoClassView.setOnClickListener(null);
      rlInfoClassView = null;
      rlInfoZhuanyeView.setOnClickListener(null);
      rlInfoZhuanyeView = null;
      rlInfoTeacherCardView.setOnClickListener(null);
      rlInfoTeacherCardView = null;

      // Cleared last so the guard above rejects any further unbind call.
      this.target = null;
    }
  }
}
