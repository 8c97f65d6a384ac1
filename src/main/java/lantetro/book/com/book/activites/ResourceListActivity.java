/*
 * Shows a paged list of a chapter's resources and opens the tapped one in VideoOnLineActivity.
 * initData connects the adapter to the shared list and requests page 1. SpringView's pull gestures
 * then call getResource, either with page 1 or with the page after the last one that returned
 * rows. Each reply replaces the list (page 1) or appends to it. It then refreshes the adapter, the
 * empty-state text, the pull animation and the progress dialog. The list and page fields carry the
 * state between the gestures and the request callbacks.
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

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.ResourceListAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResourceListBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The resources of a book's chapter ("muluId" of the book "bookId"), page by page (pull to refresh,
 * pull up for more); a row opens the resource.
 */
public class ResourceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.springView)
    private SpringView mSpringView;
    @ViewInject(R.id.lv_resource)
    private ListView mListView;
    @ViewInject(R.id.tv_no_resource)
    private TextView mNoResource;

    /**
     * The adapter holds this same list. It is therefore changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<ResourceListBean.Resobj.Rows> list = new ArrayList<>();
    private ResourceListAdapter adapter;
    private String muluId;
    private String bookId;
    /**
     * Number of the last page that came back with rows; load-more asks for the one after it.
     */
    private int page = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_resource_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        adapter = new ResourceListAdapter(this, list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // Read after the adapter is set but before the first request, which sends them as "listid"
        // and "teachuuid".
        muluId = getIntent().getStringExtra("muluId");
        bookId = getIntent().getStringExtra("bookId");
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getResource(1);
            }

            @Override
            public void onLoadmore() {
                getResource(page + 1);
            }
        });
        getResource(1);
    }

    @Event(R.id.iv_back)
    private void getEvent(View view) {
        finish();
    }

    /**
     * Posts one page request with the signed-in user's uid. Both callbacks end by closing the pull
     * animation and the progress dialog opened here.
     */
    private void getResource(final int pageNo) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("listid", muluId);
        params.put("teachuuid", bookId);
        params.put("useruuid", App.getUid());
        params.put("page", String.valueOf(pageNo));
        HttpVolley.RequestPost(this, Constants.RESOURCE_LIST, TAG, params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResourceListBean res = FastJsonUtils.getPerson(result, ResourceListBean.class);
                // Any code other than "40000", or a missing resobj, is handled exactly like a page
                // with no rows.
                List<ResourceListBean.Resobj.Rows> rows = "40000".equals(res.getCode()) && res.getResobj() != null
                        ? res.getResobj().getRows() : null;
                // A refresh clears the list even when page 1 comes back empty, so the screen falls
                // back to the no-resource text.
                if (pageNo == 1) {
                    list.clear();
                }
                if (rows != null && rows.size() > 0) {
                    list.addAll(rows);
                    // page only moves when rows arrive. For example, with page at 3, an empty
                    // reply to page 4 shows the toast and leaves page at 3, so the next pull asks
                    // for 4 again.
                    page = pageNo;
                } else if (pageNo > 1) {
                    ToastUtils.show(ResourceListActivity.this, "没有更多了");
                }
                adapter.notifyDataSetChanged();
                mNoResource.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                mSpringView.onFinishFreshAndLoad();
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                // On failure the list and page stay as they were; only the pull animation and
                // dialog are closed.
                mSpringView.onFinishFreshAndLoad();
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the ListView's own adapter at the tapped position. Its uuid,
        // name and format are passed on under the extra keys below.
        ResourceListBean.Resobj.Rows bean = (ResourceListBean.Resobj.Rows) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, VideoOnLineActivity.class);
        intent.putExtra("uuid", bean.getUuid());
        intent.putExtra("titleName", bean.getName());
        intent.putExtra("resourceType", bean.getFormat());
        startActivity(intent);
    }
}
