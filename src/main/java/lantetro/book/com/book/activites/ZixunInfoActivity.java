/*
 * Shows the news list page by page and opens a tapped item's HTML detail in ZiXunActivity. Pulling
 * down reloads page 1, and pulling up asks for the page after the last one that returned items. A
 * page-1 reply replaces the list and later replies append to it. The no-news text shows whenever
 * the list is empty after a reply. The list and page fields are shared by the pull handlers and
 * the request callbacks.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.ZixunAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.ZixunBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The news list (the home page's "more"), page by page; a row opens the article.
 */
public class ZixunInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.springView)
    private SpringView mSpringView;
    @ViewInject(R.id.lv_zixun)
    private ListView mListView;
    @ViewInject(R.id.tv_no_zixun)
    private TextView mNoZixun;

    /**
     * The adapter holds this same list, so it is edited in place and followed by
     * notifyDataSetChanged.
     */
    private List<ZixunBean> list = new ArrayList<>();
    private ZixunAdapter adapter;
    /**
     * Highest page that returned items so far; load-more asks for the next one.
     */
    private int page = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_zixun_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        adapter = new ZixunAdapter(this, list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getZixun(1);
            }

            @Override
            public void onLoadmore() {
                getZixun(page + 1);
            }
        });
        // The first page loads right away, without a pull gesture.
        getZixun(1);
    }

    @Event(R.id.iv_back)
    private void getEvent(View view) {
        finish();
    }

    /**
     * Only the page number is sent. Both callbacks close the pull animation and the progress
     * dialog.
     */
    private void getZixun(final int pageNo) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNo));
        HttpVolley.RequestPost(this, Constants.HOME_ZIXUN, "zixunlist", params, new VolleyListener() {
            @Override
            public void onSuccess(String response) {
                ResBean res = FastJsonUtils.getPerson(response, ResBean.class);
                List<ZixunBean> bean = null;
                // Other codes leave bean null and count as an empty page. On page 1 that empties
                // the list.
                if ("40000".equals(res.getCode())) {
                    bean = FastJsonUtils.getPersonList(res.getResobj(), ZixunBean.class);
                }
                if (pageNo == 1) {
                    list.clear();
                }
                if (bean != null && bean.size() > 0) {
                    list.addAll(bean);
                    // An empty later page keeps page as it was. For example, page stays 5 after an
                    // empty page 6, so pulling again retries 6.
                    page = pageNo;
                } else if (pageNo > 1) {
                    ToastUtils.show(ZixunInfoActivity.this, "没有更多了");
                }
                adapter.notifyDataSetChanged();
                mNoZixun.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                mSpringView.onFinishFreshAndLoad();
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                // The list keeps what it showed before the failure.
                mSpringView.onFinishFreshAndLoad();
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the list's adapter. Its detail and name go out under the
        // "DataContent" and "title" keys that ZiXunActivity reads.
        ZixunBean bean = (ZixunBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, ZiXunActivity.class);
        intent.putExtra("DataContent", bean.getDetail());
        intent.putExtra("title", bean.getName());
        startActivity(intent);
    }
}
