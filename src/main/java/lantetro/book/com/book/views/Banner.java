/*
 * Runs an image carousel made of a ViewPager and a row of dots inside a FrameLayout. setImages
 * copies the list, builds one dot per image, installs a new adapter and restarts the auto-advance.
 * The turn runnable moves one page and posts itself again. Turning pauses while touched or
 * detached and resumes on release or attach, but only with two or more images. Page changes
 * recolour the dots.
 */
package lantetro.book.com.book.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages through the images it is given (loaded with Glide), turning every delay time,
 * with dots marking the current page. Clicks report 1-based positions.
 */
public class Banner extends FrameLayout {

    /**
     * Both children are created in the two-argument constructor, the only one, which is the one
     * used when inflating from layout XML.
     */
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<Object> images = new ArrayList<>();
    /**
     * Delay in milliseconds; it is read at each post, so a new value takes effect from the next
     * post.
     */
    private int delayTime = 4000;
    private OnBannerClickListener listener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps around, e.g. with 3 images page 2 goes to page 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = dp(6);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * The turn already posted keeps its old delay; the new value applies from the following post.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /** 5 left, 6 centre, 7 right. */
    public void setIndicatorGravity(int gravity) {
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM
                | (gravity == 5 ? Gravity.LEFT : gravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        // Any value other than 5 or 7 centres the dots.
        dots.requestLayout();
    }

    /** 1 shows the dots, 0 hides them. */
    public void setBannerStyle(int style) {
        dots.setVisibility(style == 1 ? VISIBLE : GONE);
    }

    public void setImages(List<?> list) {
        images.clear();
        // The list is copied, so later changes to the caller's list have no effect until setImages
        // is called again.
        images.addAll(list);
        dots.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(new View(getContext()), lp);
        }
        // A fresh adapter is installed on each call, over the new copy of the images.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(images.get(position)).into(iv);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener is read at click time, so it can be set before or after
                            // setImages; the first image reports 1.
                            listener.OnBannerClick(v, position + 1);
                        }
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are discarded as the pager moves on and are rebuilt with a new Glide load
                // when they come back.
                container.removeView((View) object);
            }
        });
        // Lights the first dot; later pages are marked by onPageSelected.
        markDot(0);
        startTurning();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // All dots are repainted on each change: opaque white for the current page,
            // translucent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private void startTurning() {
        // Removing before posting keeps at most one turn pending, so repeated calls do not speed
        // up the turning.
        removeCallbacks(turn);
        if (images.size() > 1) {
            postDelayed(turn, delayTime);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pausing on touch stops the pages from turning under the user's finger.
            removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTurning();
        }
        // The event still goes through normal dispatch, so swipes and page clicks keep working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting runnable so it does not keep turning pages after the view leaves
        // the window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    /**
     * position is 1-based: the first image reports 1.
     */
    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }
}
