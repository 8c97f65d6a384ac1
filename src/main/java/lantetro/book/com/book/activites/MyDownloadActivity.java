package lantetro.book.com.book.activites;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.fragment.MyDownLoadIngFragment;
import lantetro.book.com.book.fragment.MyDownLoadOKFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * My downloads: the running / paused / waiting ones and the finished ones, in two tabs.
 */
public class MyDownloadActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView tvTitle;
    @ViewInject(R.id.tv_tab0)
    private TextView tab0;
    @ViewInject(R.id.tv_tab1)
    private TextView tab1;
    @ViewInject(R.id.vp_tabs)
    private ViewPager viewPager;

    @Override
    protected int initContentView() {
        return R.layout.activity_sa_tabs;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的下载");
        tab0.setText("下载中");
        tab1.setText("已下载");
        tab0.setSelected(true);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tab0.setSelected(position == 0);
                tab1.setSelected(position == 1);
            }
        });
    }

    @Override
    protected void initData() {
        final Fragment[] pages = {new MyDownLoadIngFragment(), new MyDownLoadOKFragment()};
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
    private void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        } else {
            viewPager.setCurrentItem(view.getId() == R.id.tv_tab0 ? 0 : 1);
        }
    }
}
