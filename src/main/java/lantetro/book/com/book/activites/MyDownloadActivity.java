package lantetro.book.com.book.activites;

import android.support.v4.app.Fragment;

import lantetro.book.com.book.fragment.MyDownLoadIngFragment;
import lantetro.book.com.book.fragment.MyDownLoadOKFragment;

/**
 * My downloads: the running / paused / waiting ones and the finished ones, in two tabs.
 */
public class MyDownloadActivity extends TwoTabActivity {
    @Override
    protected String[] titles() {
        return new String[] {"我的下载", "下载中", "已下载"};
    }

    @Override
    protected Fragment[] pages() {
        return new Fragment[] {new MyDownLoadIngFragment(), new MyDownLoadOKFragment()};
    }
}
