/*
 * Searches teaching materials and resources by name and shows the two result lists in a tabbed
 * pager. initData builds a book fragment and a resource fragment, in that order, as the pager's
 * pages. The search button sends the typed text to the server. A 40000 reply is parsed into a
 * SearchBean, whose teaching list goes to the book page and whose resource list goes to the
 * resource page. xUtils annotations wire the views and the click handler.
 */
package lantetro.book.com.book.activites;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.SearchTabAdapter;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.SearchBean;
import lantetro.book.com.book.fragment.SearchBookFragment;
import lantetro.book.com.book.fragment.SearchResourceFragment;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.views.PagerSlidingTab;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.viewPager)
    private ViewPager pager;
    @ViewInject(R.id.pagerSlidingTab)
    private PagerSlidingTab tab;
    @ViewInject(R.id.edt_search)
    private EditText mSearchContent;


    private SearchBookFragment bookFragment;
    private SearchResourceFragment resourceFragment;

    private Fragment[] fragments;
    private SearchTabAdapter tabAdapter;

    /**
     * Holds the text of the last search sent. It starts empty, so the first non-empty query always
     * goes out.
     */
    private String lastSearchContent = "";

    @Event({R.id.iv_back, R.id.tv_search, R.id.iv_clear})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                String content = mSearchContent.getText().toString();
                // A repeat of the last query is ignored, and the text is compared untrimmed, so
                // "math" and then "math " both send. A reply other than 40000 keeps
                // lastSearchContent, so the same text is not sent again until it changes.
                if (!TextUtils.isEmpty(content) && !lastSearchContent.equals(content)) {
                    lastSearchContent = content;
                    goSearch(content);
                }
                break;
            case R.id.iv_clear:
                mSearchContent.setText("");
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        tab.setIndicatorColor(getResources().getColor(R.color.titlecolor));
        tab.setTextColor(getResources().getColor(R.color.userinfo_edit_lift_clolr));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        bookFragment = new SearchBookFragment();
        resourceFragment = new SearchResourceFragment();

        fragments = new Fragment[]{bookFragment, resourceFragment};

        tabAdapter = new SearchTabAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(tabAdapter);
        tab.setViewPager(pager);
    }

    /**
     * 查询教材和资源
     */
    private void goSearch(String content) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("name", content);
        // The request is tagged with the activity's TAG. The callback writes to bookFragment and
        // resourceFragment, so it relies on initData having created them.
        HttpVolley.RequestPost(this, "http://www.bk.example/appTZhihuishujiTeachingmaterial/selectBeanByName.ph?", TAG, params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if("40000".equals(res.getCode())){
                    // res.getResobj() is passed through getPerson a second time to build the
                    // SearchBean.
                    SearchBean bean = FastJsonUtils.getPerson(res.getResobj(), SearchBean.class);
                    bookFragment.setData(bean.getTeachingList());
                    resourceFragment.setData(bean.getResourceList());
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                lastSearchContent = "";//搜索失败，同样的内容可以再搜
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });

    }
}
