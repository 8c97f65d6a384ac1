/*
 * Builds one weighted TextView tab per adapter page and turns tab taps into setCurrentItem calls.
 * It also listens to the pager: a page selection recolours the tabs through markTabs, and
 * scrolling stores the position and fraction that onDraw uses to slide a 3 dp line under the tabs.
 */
package lantetro.book.com.book.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one equal-width tab per page titled by the adapter's page title; a tap
 * selects the page; the selected tab shows in the indicator colour over a line that follows the pager.
 */
public class PagerSlidingTab extends LinearLayout {

    private final Paint paint = new Paint();
    private int indicatorColor = 0xFF1E88E5;
    private int textColor = 0xFF666666;
    /**
     * Index of the tab drawn in the indicator colour; it changes only when a page is selected.
     */
    private int selected;
    /**
     * The page at the left of the pager's visible scroll, and the fraction it has scrolled past,
     * as onPageScrolled reports them.
     */
    private int scrollPosition;
    private float scrollOffset;

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this turns drawing on so the indicator line is
        // painted.
        setWillNotDraw(false);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        markTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        markTabs();
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starts the line and the colour on the pager's current page, before any scroll callback
        // arrives.
        selected = scrollPosition = pager.getCurrentItem();
        scrollOffset = 0;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
                markTabs();
            }
        });
        markTabs();
    }

    private void markTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? indicatorColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before any tabs exist, position 0 has no child, so nothing is drawn.
        if (scrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(scrollPosition);
        // The tabs are of equal width, so moving by the fraction of one tab width tracks the
        // pager: with 120 px tabs, position 1 and offset 0.5 give a line from 180 to 300.
        float left = tab.getLeft() + scrollOffset * tab.getWidth();
        paint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - 3 * getResources().getDisplayMetrics().density,
                left + tab.getWidth(), getHeight(), paint);
    }
}
