/*
 * Backs a ViewPager with a fixed array of fragments and titles the first two pages from TITLES.
 */
package lantetro.book.com.book.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The search result tabs: the fragments SearchActivity gives, books first, then resources.
 */
public class SearchTabAdapter extends FragmentPagerAdapter {
    /**
     * Titles by position. A page beyond the two titles gets an empty title instead of an index
     * error.
     */
    private static final String[] TITLES = {"教材", "资源"};
    private Fragment[] fragments;

    public SearchTabAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment array, not from TITLES.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
