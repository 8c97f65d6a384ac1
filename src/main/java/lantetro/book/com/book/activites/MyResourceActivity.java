/*
 * Loads the current teacher's resource library into a ListView on every resume and lets a row be
 * opened or deleted. The list field is shared by the ResourceListAdapter and both request
 * callbacks. getResource replaces its contents, and deleteResource removes one entry after the
 * server confirms. Each change is followed by notifyDataSetChanged and an update of the "no
 * resource" label. Clicks and long presses reach the activity's own listener methods, which are
 * wired in initData.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.ResourceListAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.ResourceListBean;
import lantetro.book.com.book.dialog.AlertTwoBtnDialog;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的资源: the teacher's resources, reloaded on every resume. A row opens the resource, a long press
 * deletes it, and "上传" opens the picture upload.
 */
public class MyResourceActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @ViewInject(R.id.lv_my_resource)
    private ListView mListView;
    @ViewInject(R.id.tv_no_resource)
    private TextView mNoResource;

    /**
     * Passed to ResourceListAdapter in initData and afterwards only changed in place with clear,
     * addAll and remove, never reassigned.
     */
    private List<ResourceListBean.Resobj.Rows> list = new ArrayList<>();
    private ResourceListAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_resource;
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
        // The activity itself handles both kinds of click; see onItemClick and onItemLongClick
        // below.
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start as well as on every return, so a resource uploaded in
        // UploadResourceActivity appears when the user comes back.
        getResource();
    }

    @Event({R.id.iv_back, R.id.tv_upload})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_upload:
                goActivity(UploadResourceActivity.class);
                break;
        }
    }

    private void getResource() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Keyed by the current uid as teacher; the reply's resobj holds the rows parsed below.
        params.put("teacheruuid", App.getUid());
        HttpVolley.RequestPost(this, Constants.RESOURCE_LIB, "resourcelib", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Cleared before the code is checked, so a non-success reply leaves the list empty
                // and the label visible. A network error goes to onError instead and keeps the
                // previous rows.
                list.clear();
                if ("40000".equals(res.getCode())) {
                    List<ResourceListBean.Resobj.Rows> rows = FastJsonUtils.getPersonList(res.getResobj(), ResourceListBean.Resobj.Rows.class);
                    if (rows != null) {
                        list.addAll(rows);
                    }
                }
                adapter.notifyDataSetChanged();
                // Toggled by hand because no empty view is set on mListView.
                mNoResource.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's uuid, name and format become VideoOnLineActivity's "uuid", "titleName" and
        // "resourceType" extras.
        ResourceListBean.Resobj.Rows bean = (ResourceListBean.Resobj.Rows) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, VideoOnLineActivity.class);
        intent.putExtra("uuid", bean.getUuid());
        intent.putExtra("titleName", bean.getName());
        intent.putExtra("resourceType", bean.getFormat());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Final because the dialog's OK listener captures it to know which row to delete.
        final ResourceListBean.Resobj.Rows bean = (ResourceListBean.Resobj.Rows) parent.getAdapter().getItem(position);
        final AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(this, R.style.centerDialog_style);
        dialog.setInfo("确定删除资源“" + bean.getName() + "”吗？");
        dialog.setOkBtnText("删除");
        dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteResource(bean);
            }
        });
        dialog.show();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }

    private void deleteResource(final ResourceListBean.Resobj.Rows bean) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", bean.getUuid());
        HttpVolley.RequestPost(this, Constants.DELETE_RESOURCE_LIB, "deleteresourcelib", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // Removes the first element equal to the captured bean (identity unless Rows
                    // defines equals). The row is only removed after the server reports success,
                    // so a failed delete leaves it shown.
                    list.remove(bean);
                    adapter.notifyDataSetChanged();
                    mNoResource.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    ToastUtils.show(MyResourceActivity.this, "删除成功");
                } else {
                    ToastUtils.show(MyResourceActivity.this, "删除失败");
                }
                // Ends the progress in both branches; on a network error only onError runs and
                // ends it there.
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
