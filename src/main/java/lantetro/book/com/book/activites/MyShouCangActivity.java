package lantetro.book.com.book.activites;

import android.support.v4.app.Fragment;

import lantetro.book.com.book.fragment.MyShouCangBookFragment;
import lantetro.book.com.book.fragment.MyShouCangResourceFragment;

/**
 * My favourites: the collected books and the collected resources, in two tabs.
 */
public class MyShouCangActivity extends TwoTabActivity {
    @Override
    protected String[] titles() {
        return new String[] {"我的收藏", "教材", "资源"};
    }

    @Override
    protected Fragment[] pages() {
        return new Fragment[] {new MyShouCangBookFragment(), new MyShouCangResourceFragment()};
    }
}
