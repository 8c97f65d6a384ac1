/*
 * Base for two-page screens. The subclass supplies the title and tab labels through titles() and
 * the fragments through pages(), and this class places them into the shared tab layout. Swiping
 * updates which tab label is selected. Tapping a label moves the pager, which fires the same
 * selection update.
 */
package lantetro.book.com.book.activites;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * A screen of two tabs over a ViewPager (layout activity_sa_tabs): the title, the tab names and the two pages
 * come from the subclass.
 */
public abstract class TwoTabActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    protected TextView tvTitle;
    @ViewInject(R.id.tv_tab0)
    private TextView tab0;
    @ViewInject(R.id.tv_tab1)
    private TextView tab1;
    @ViewInject(R.id.vp_tabs)
    private ViewPager viewPager;

    /** The title and the two tab names. */
    protected abstract String[] titles();

    /** The two pages. */
    protected abstract Fragment[] pages();

    @Override
    protected int initContentView() {
        return R.layout.activity_sa_tabs;
    }

    @Override
    protected void initView() {
        // titles() must hold at least three strings: index 0 is the title, and 1 and 2 are the tab
        // labels.
        String[] titles = titles();
        tvTitle.setText(titles[0]);
        tab0.setText(titles[1]);
        tab1.setText(titles[2]);
        // The pager opens on page 0 without calling onPageSelected, so the first tab is marked
        // here.
        tab0.setSelected(true);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 have a tab, so any page beyond two would show with no tab
                // selected.
                tab0.setSelected(position == 0);
                tab1.setSelected(position == 1);
            }
        });
    }

    @Override
    protected void initData() {
        // Captured once. The adapter returns these same fragment instances for each position and
        // takes its count from the array length.
        final Fragment[] pages = pages();
        viewPager.setAdapter(new FragmentPagerAdapter(FM) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @Event({R.id.tv_back, R.id.tv_tab0, R.id.tv_tab1})
    private void onTabBarClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        } else {
            // Any id other than tv_tab0 means the second page. The page change then reselects the
            // tabs through the listener above.
            viewPager.setCurrentItem(view.getId() == R.id.tv_tab0 ? 0 : 1);
        }
    }
}
