/*
 * Binds the fragment's layout views to its fields and sends clicks from eight of them to the
 * fragment's single onClick, then undoes all of it on unbind. bind creates an InnerUnbinder, whose
 * constructor does every lookup against the given source right away. The fragment must keep the
 * returned Unbinder and call unbind once, which nulls the view fields and removes the click
 * listeners. The unbinder holds its own references to the clickable views so it can still reach
 * them after the fragment's fields are nulled.
 */
package lantetro.book.com.book.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zhy.autolayout.AutoRelativeLayout;

import lantetro.book.com.book.R;

public class MyResourceTPFragment$$ViewBinder<T extends MyResourceTPFragment> implements ViewBinder<T> {
  /**
   * Lookups happen inside this call, so source must already hold the inflated layout.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyResourceTPFragment> implements Unbinder {
    /**
     * Nulled by unbind; a null target is how a second unbind is detected.
     */
    protected T target;

    /**
     * Clickable views are kept here, apart from the fragment's fields, so unbind can detach their
     * listeners after those fields are cleared.
     */
    private View btnSubmitView;

    private View ivCoverImageView;

    private View tvCateguryView;

    private View tvIsShareView;

    private View tvEducationView;

    private View tvShareClassView;

    private View tvShareScopeView;

    private View tvSpecialtyView;

    /**
     * Each required lookup fails if the id is missing from source or the view has the wrong type,
     * so a layout edit that drops or retypes one of these ids breaks binding.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every clickable view calls the one onClick(View), which switches on the view id.
      DebouncingOnClickListener click = new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      };
      target.AutoRelativeLayout = finder.findRequiredViewAsType(source, R.id.AutoRelativeLayout, "field 'AutoRelativeLayout'", AutoRelativeLayout.class);
      // Each clickable view is found as a plain View, cast into the fragment's field, remembered
      // in the unbinder and given the shared debouncing listener.
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
      target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
      btnSubmitView = view;
      view.setOnClickListener(click);
      target.et_tiele = finder.findRequiredViewAsType(source, R.id.et_tiele, "field 'et_tiele'", EditText.class);
      target.gv_resourceImage = finder.findRequiredViewAsType(source, R.id.gv_resource_image, "field 'gv_resourceImage'", GridView.class);
      view = finder.findRequiredView(source, R.id.iv_cover_image, "field 'iv_cover_image' and method 'onClick'");
      target.iv_cover_image = finder.castView(view, R.id.iv_cover_image, "field 'iv_cover_image'");
      ivCoverImageView = view;
      view.setOnClickListener(click);
      view = finder.findRequiredView(source, R.id.tv_categury, "field 'tv_Categury' and method 'onClick'");
      target.tv_Categury = finder.castView(view, R.id.tv_categury, "field 'tv_Categury'");
      tvCateguryView = view;
      view.setOnClickListener(click);
      view = finder.findRequiredView(source, R.id.tv_is_share, "field 'tv_Is_share' and method 'onClick'");
      target.tv_Is_share = finder.castView(view, R.id.tv_is_share, "field 'tv_Is_share'");
      tvIsShareView = view;
      view.setOnClickListener(click);
      view = finder.findRequiredView(source, R.id.tv_education, "field 'tv_education' and method 'onClick'");
      target.tv_education = finder.castView(view, R.id.tv_education, "field 'tv_education'");
      tvEducationView = view;
      view.setOnClickListener(click);
      view = finder.findRequiredView(source, R.id.tv_share_class, "field 'tv_share_class' and method 'onClick'");
      target.tv_share_class = finder.castView(view, R.id.tv_share_class, "field 'tv_share_class'");
      tvShareClassView = view;
      view.setOnClickListener(click);
      view = finder.findRequiredView(source, R.id.tv_share_scope, "field 'tv_share_scope' and method 'onClick'");
      target.tv_share_scope = finder.castView(view, R.id.tv_share_scope, "field 'tv_share_scope'");
      tvShareScopeView = view;
      view.setOnClickListener(click);
      view = finder.findRequiredView(source, R.id.tv_specialty, "field 'tv_specialty' and method 'onClick'");
      target.tv_specialty = finder.castView(view, R.id.tv_specialty, "field 'tv_specialty'");
      tvSpecialtyView = view;
      view.setOnClickListener(click);
    }

    /**
     * Clears the fields first and the listeners second; a repeat call throws
     * IllegalStateException.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.AutoRelativeLayout = null;
      target.btn_submit = null;
      target.et_tiele = null;
      target.gv_resourceImage = null;
      target.iv_cover_image = null;
      target.tv_Categury = null;
      target.tv_Is_share = null;
      target.tv_education = null;
      target.tv_share_class = null;
      target.tv_share_scope = null;
      target.tv_specialty = null;

      // The shared listener captures the fragment, so detaching it stops a view that outlives the
      // fragment from calling its onClick.
      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;
      ivCoverImageView.setOnClickListener(null);
      ivCoverImageView = null;
      tvCateguryView.setOnClickListener(null);
      tvCateguryView = null;
      tvIsShareView.setOnClickListener(null);
      tvIsShareView = null;
      tvEducationView.setOnClickListener(null);
      tvEducationView = null;
      tvShareClassView.setOnClickListener(null);
      tvShareClassView = null;
      tvShareScopeView.setOnClickListener(null);
      tvShareScopeView = null;
      tvSpecialtyView.setOnClickListener(null);
      tvSpecialtyView = null;

      // Marks the bindings as cleared so the null check above rejects a second unbind.
      this.target = null;
    }
  }
}
