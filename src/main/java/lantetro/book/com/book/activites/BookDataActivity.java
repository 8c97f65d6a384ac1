/*
 * Reads the book id and name from the launching intent, sets up a two-page pager whose tab
 * highlight follows the selected page, and asks the server whether the current user has collected
 * the book. The collect button stays disabled until that query returns code 40000, so isCollect
 * holds the server's answer before any toggle is possible. Each later click posts either an add or
 * a delete with the same user and book parameters. Only the 40000 branch flips isCollect and the
 * label through setCollect; other codes just toast and leave the state as it was.
 */
package lantetro.book.com.book.activites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.fragment.BookMuluFragment;
import lantetro.book.com.book.fragment.BookOtherFragment;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 进入教材: the book's catalogue (BookMuluFragment) and its other resources (BookOtherFragment) in two
 * tabs, with the book's collect state in the title bar.
 */
public class BookDataActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView mTitleName;
    @ViewInject(R.id.tv_collect)
    private TextView mCollect;
    @ViewInject(R.id.tv_tab_mulu)
    private TextView mTabMulu;
    @ViewInject(R.id.tv_tab_other)
    private TextView mTabOther;
    @ViewInject(R.id.vp_book_data)
    private ViewPager mViewPager;

    /**
     * Both fragments are created once with the activity and returned by the adapter for every
     * getItem, so the ids set in initData reach the same instances the pager shows.
     */
    private BookMuluFragment muluFragment = new BookMuluFragment();
    private BookOtherFragment otherFragment = new BookOtherFragment();
    private String bookId;
    /**
     * Only setCollect writes this, and the tv_collect click reads it to choose between deleting
     * and adding.
     */
    private boolean isCollect;

    @Override
    protected int initContentView() {
        return R.layout.activity_book_data;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        bookId = getIntent().getStringExtra("bookId");
        mTitleName.setText(getIntent().getStringExtra("bookName"));
        // Disabled so the user cannot add or delete before selectIsCollect has set isCollect. It
        // is re-enabled only on the 40000 branch of that query, so on a network error or any other
        // code the button stays off.
        mCollect.setEnabled(false);
        // BookOtherFragment reads the id in its initData; BookMuluFragment loads into its views, so
        // it gets the id once those exist.
        otherFragment.setBookId(bookId);
        // Registered on FM non-recursively (false), so only fragments attached directly to that
        // manager are seen. When the catalogue fragment's view is created, the callback
        // unregisters itself first, so the id is handed over once even if the view is created
        // again later.
        FM.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f == muluFragment) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    muluFragment.setBookId(bookId);
                }
            }
        }, false);
        // The count of 2 matches the two tab views; position 0 maps to the catalogue and any other
        // position to the other page.
        mViewPager.setAdapter(new FragmentPagerAdapter(FM) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? muluFragment : otherFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Keeps the tab highlight in step with swipes as well as tab clicks, since tab clicks go
        // through setCurrentItem, which also fires onPageSelected.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabMulu.setSelected(position == 0);
                mTabOther.setSelected(position == 1);
            }
        });
        // The first tab is selected by hand because no page change is reported for the initial
        // page 0.
        mTabMulu.setSelected(true);
        selectIsCollect();
    }

    @Event({R.id.iv_back, R.id.tv_collect, R.id.tv_tab_mulu, R.id.tv_tab_other})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_collect:
                if (isCollect) {
                    deleteCollect();
                } else {
                    addCollect();
                }
                break;
            case R.id.tv_tab_mulu:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_other:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * A fresh map is built on each call, so addCollect can add "state" without affecting the query
     * or the delete request.
     */
    private Map<String, String> collectParams() {
        Map<String, String> param = new HashMap<>();
        param.put("collectionuuid", App.getUid());
        param.put("sourceuuid", bookId);
        return param;
    }

    /**
     * Keeps the flag and the button label in step; example: setCollect(true) gives isCollect true
     * and the label 已收藏.
     */
    private void setCollect(boolean collect) {
        isCollect = collect;
        mCollect.setText(collect ? "已收藏" : "收藏");
    }

    //判断当前教材是否已收藏
    private void selectIsCollect() {
        HttpVolley.RequestPost(this, Constants.SELECT_BOOK_IS_SHOUCANG, "selectIsCollect", collectParams(), new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // A resobj of "0" is read as not collected, and any other value, null
                    // included, as collected. Example: resobj "1" → setCollect(true) → label 已收藏.
                    setCollect(!"0".equals(res.getResobj()));
                    mCollect.setEnabled(true);
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast(TAG, "网络不给力");
            }
        });
    }

    //添加收藏（收藏教材）
    private void addCollect() {
        // dismissProgress is called in both callbacks: after the outcome toast on success, and
        // before the error toast on failure.
        showProgress();
        Map<String, String> param = collectParams();
        // Only the add request carries state "0"; the delete request sends just the user and book
        // ids.
        param.put("state", "0");
        HttpVolley.RequestPost(this, Constants.ADD_BOOK_COLLECT, "addCollect", param, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(BookDataActivity.this, "收藏成功");
                    setCollect(true);
                } else {
                    ToastUtils.show(BookDataActivity.this, "收藏失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    //取消收藏
    private void deleteCollect() {
        showProgress();
        HttpVolley.RequestPost(this, Constants.BOOK_DELETE_SHOUCANG, "deletebookshoucang", collectParams(), new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(BookDataActivity.this, "已取消收藏");
                    setCollect(false);
                } else {
                    ToastUtils.show(BookDataActivity.this, "取消收藏失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }
}
