/*
 * Lists the signed-in user's orders with a single request and no paging. onCreate binds the views
 * and initData calls getMyOrders. A "40000" reply replaces orderlist and puts a new MyOrderAdapter
 * on the list, and onDestroy cancels the request tagged "order".
 */
package lantetro.book.com.book.activites;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.MyOrderAdapter;
import lantetro.book.com.book.bean.MyOrdersBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;

public class MyOrdersActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.lv_my_order)
    ListView lv_my_order;
    @BindView(R.id.springView)
    SpringView springView;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Holds the rows shown by the adapter; each successful reply clears it before the new rows are
     * added.
     */
    private List<MyOrdersBean> orderlist=new ArrayList<>();
    @Override
    protected int initContentView() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getMyOrders();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        // Only closes the screen; the pending request is cancelled in onDestroy.
        finish();
    }

    private void getMyOrders() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("useruuid", App.getUid());
        // "order" is the Volley tag cancelled in onDestroy, and both must stay equal.
        HttpVolley.RequestPost(MyOrdersActivity.this, "http://www.server.example/appTZhihuishujiOrder/selectListBeanByUseruuid.ph?", "order",
                params, new VolleyListener() {
                    @Override
                    public void onSuccess(String result) {
                        ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                        if ("40000".equals(res.getCode())){
                            // The result object is parsed as a JSON array of MyOrdersBean. A null
                            // or empty result leaves orderlist empty and does not touch the
                            // adapter.
                            List<MyOrdersBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MyOrdersBean.class);
                            orderlist.clear();
                            if (bean!= null && bean.size()>0){
                                orderlist.addAll(bean);
                                // Each non-empty reply gets a new adapter, which replaces the old
                                // one instead of notifying it.
                                myOrderAdapter = new MyOrderAdapter(MyOrdersActivity.this,orderlist);
                                lv_my_order.setAdapter(myOrderAdapter);
                                myOrderAdapter.notifyDataSetChanged();
                            }
                        }
                        // Reached both on success and on a non-"40000" code; a failure code shows
                        // no message.
                        dismissProgress();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A network failure keeps the previous list and only shows a toast.
                        dismissProgress();
                        showToast(TAG,"网络不给力");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getHttpQueue().cancelAll("order");
    }
}
