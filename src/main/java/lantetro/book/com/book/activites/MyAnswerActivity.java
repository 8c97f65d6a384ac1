/*
 * Shows the signed-in user's answers, with pull-down refresh and pull-up paging. initData asks for
 * page 1. SpringView gestures post REFRESH or LOAD_MORE to the handler, which calls getMyAnswer on
 * the main thread. The response callback fills the shared myanswerlist and adapter, then closes
 * the spinner. The page field is shared by the gesture threads, the handler and the response, and
 * onDestroy cancels requests tagged "MY_ANSWER".
 */
package lantetro.book.com.book.activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.MyAnswerAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.MyAnswerBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

public class MyAnswerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.lv_my_answer)
    ListView lvMyAnswer;
    @BindView(R.id.springView)
    SpringView mSpringView;
    private MyAnswerAdapter myAnswerAdapter;
    /**
     * Holds the last page asked for by load-more. onLoadmore raises it before the request, and a
     * load-more response overwrites it with the page the server returns.
     */
    private int page = 1;
    /**
     * Backing list handed to every adapter built here; a refresh empties and refills it, and a
     * load-more appends to it.
     */
    private List<MyAnswerBean.RowsBean> myanswerlist = new ArrayList<>();

    /**
     * Created with no Looper argument, so messages are handled on the thread that builds the
     * activity, the main thread; the refresh threads post here instead of touching views. LOAD_MORE
     * loads more and REFRESH reloads from page 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.LOAD_MORE:
                    getMyAnswer(String.valueOf(page),Constants.LOAD_MORE);
                    break;
                case Constants.REFRESH:
                    // A refresh always asks for page "1", whatever page holds.
                    getMyAnswer("1",Constants.REFRESH);
                    break;
            }

        }

    };

    @Override
    protected int initContentView() {
        return R.layout.activity_my_answer;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // page is 1 here, and REFRESH makes the response replace the list.
        getMyAnswer(String.valueOf(page),Constants.REFRESH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefresh();
        ButterKnife.bind(this);
    }

    private void initRefresh() {
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The message is sent before page is reset, but the REFRESH path never
                        // reads page because it passes "1" directly.
                        handler.sendEmptyMessage(Constants.REFRESH);
                        page = 1;
                    }
                }).start();
            }

            @Override
            public void onLoadmore() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with page 1 shown, page becomes 2 and the LOAD_MORE message
                        // requests page "2".
                        page++;
                        handler.sendEmptyMessage(Constants.LOAD_MORE);
                    }
                }).start();
            }
        });
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
    }

    /**
     * Pages is sent as the page parameter. UpOrDown REFRESH replaces the list with the response rows and
     * LOAD_MORE appends them; any other value leaves the list unchanged but still ends the spinner.
     */
    private void getMyAnswer(String Pages,final int UpOrDown) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("page", Pages);
        params.put("useruuid", App.getUid());
        HttpVolley.RequestPost(MyAnswerActivity.this, "http://www.server.example/appTZhihuishujiScore/selectBeanByUseruuid.ph?", "MY_ANSWER", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Only code "40000" counts as success. Any other code shows a failure toast, and
                // the spinner and the progress dialog are still closed below.
                if ("40000".equals(res.getCode())) {
                    MyAnswerBean bean = FastJsonUtils.getPerson(res.getResobj(), MyAnswerBean.class);
                    //******刷新*******
                    if (Constants.REFRESH == UpOrDown) {
                        myanswerlist.clear();
                        myanswerlist.addAll(bean.getRows());
                        // A fresh adapter is built on every non-empty refresh. With no rows, any
                        // existing adapter is only notified of the cleared list.
                        if (myanswerlist != null && myanswerlist.size() > 0) {
                            myAnswerAdapter = new MyAnswerAdapter(MyAnswerActivity.this, myanswerlist);
                            lvMyAnswer.setAdapter(myAnswerAdapter);
                            myAnswerAdapter.notifyDataSetChanged();
                        }else {
                            if (myAnswerAdapter!=null){
                                myAnswerAdapter.notifyDataSetChanged();
                            }

                        }
                        //************加载更多***************
                    } else if (Constants.LOAD_MORE == UpOrDown) {
                        // Example: after onLoadmore page is 2; if the server reports page 2 it
                        // stays 2, and if the values differ the server's value wins.
                        page = bean.getPage();
                        myanswerlist.addAll(bean.getRows());
                        // A load-more can arrive before any refresh has built an adapter, so one
                        // is made here when needed.
                        if (myAnswerAdapter==null){
                            myAnswerAdapter = new MyAnswerAdapter(MyAnswerActivity.this,myanswerlist);
                            lvMyAnswer.setAdapter(myAnswerAdapter);
                        }
                        myAnswerAdapter.notifyDataSetChanged();
                    }
                }else {
                    ToastUtils.show(MyAnswerActivity.this, "查询答题失败");
                }
                // Runs for success and failure codes alike, so the header or footer animation
                // stops after every reply.
                mSpringView.onFinishFreshAndLoad();
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                // On a network failure the list is left unchanged, and both the progress dialog
                // and the spinner are closed.
                dismissProgress();
                mSpringView.onFinishFreshAndLoad();
                ToastUtils.show(MyAnswerActivity.this, "网络不给力");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tag must match the one passed to RequestPost, or pending responses still arrive
        // after the screen is gone.
        App.getHttpQueue().cancelAll("MY_ANSWER");
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        // Only closes this screen; the pending Volley request is cancelled in onDestroy.
        finish();
    }


}
