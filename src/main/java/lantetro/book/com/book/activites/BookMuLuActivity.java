/*
 * Shows one textbook's detail page: a header with cover, metadata and a collapsible introduction,
 * a table of contents list, and a grid of recommended books. initData reads the book id and name
 * from the launching intent and starts the detail and recommendation requests side by side. The
 * detail callback stores the book uuid and then chains the favourite-state lookup and the first
 * contents load. The favourite toggle reads isCollect, which the lookup sets and the add and
 * delete callbacks flip. Every request is posted with a string tag to the app-wide queue, and
 * cancelRequests cancels them by tag when the page finishes or is destroyed without finishing.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.BookMuLuGridViewAdapter;
import lantetro.book.com.book.adapters.BookMuLuListViewAdapter;
import lantetro.book.com.book.bean.BookMuLuBean;
import lantetro.book.com.book.bean.MyBookBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.NetUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.CollapsibleTextView;
import lantetro.book.com.book.views.MyGridView;
import lantetro.book.com.book.views.MyListView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 教材目录页
 */

public class BookMuLuActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView mTitleName;
    @ViewInject(R.id.tv_collect)
    private TextView mCollect;
    //头部
    @ViewInject(R.id.iv_book_pic)
    private ImageView mBookPic;
    @ViewInject(R.id.tv_book_name)
    private TextView mBookName;
    @ViewInject(R.id.tv_book_editor)
    private TextView mBookEditor;
    @ViewInject(R.id.tv_book_num)
    private TextView mBookNum;
    @ViewInject(R.id.tv_book_money)
    private TextView mBookPrice;
    @ViewInject(R.id.tv_book_publish)
    private TextView mBookPublish;
    @ViewInject(R.id.desc_collapse_tv)
    private CollapsibleTextView mBookIntro;
    //底部
    @ViewInject(R.id.lin_more)
    private LinearLayout mLinMore;
    @ViewInject(R.id.listView)
    private MyListView mListView;
    @ViewInject(R.id.gridView)
    private MyGridView mGridView;

    /**
     * Both adapters are rebuilt from scratch on each successful response rather than reused and
     * refreshed.
     */
    private BookMuLuListViewAdapter listAdapter;
    private BookMuLuGridViewAdapter gridAdapter;
    /**
     * Holds only the latest contents response: the first load and load-more both clear it before
     * adding, so load-more replaces rows instead of appending them.
     */
    private List<BookMuLuBean> listViewList = new ArrayList<>();
    private List<MyBookBean> gridViewList = new ArrayList<>();
    /**
     * Intent id used for the detail, recommendation, load-more and add/delete favourite requests.
     */
    private String bookId;
    private String bookName;
    /**
     * Stays null until the detail request succeeds, then is forwarded to ResourceListActivity with
     * each clicked contents row.
     */
    private String bookUuid;  //教材id
    /**
     * Starts false but only means anything after selectIsCollect succeeds, which is also the point
     * where the button becomes enabled.
     */
    private boolean isCollect; //是否收藏


    /**
     * xUtils routes clicks on the three listed ids here.
     */
    @Event({R.id.iv_back, R.id.tv_collect, R.id.lin_more})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_collect:
                if (isCollect) { //已收藏，取消收藏
                    deleteCollect();
                } else {//未收藏，去收藏
                    addCollect();
                }
                break;
            case R.id.lin_more:
                // The "more" row hides itself, so load-more can be triggered once per page;
                // isFirst is false, so the callback leaves its visibility alone.
                mLinMore.setVisibility(View.GONE);
                getMuluList(bookId, "2", false);
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_book_mulu;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Keeps the favourite button from being tapped before its state is known; if the lookup
        // fails or returns another code, the button stays disabled for the life of the page.
        mCollect.setEnabled(false);

        // Empty stubs as header and footer make the ListView wrap its adapter, so listListener
        // reads rows through parent.getAdapter(), which accounts for the header offset.
        mListView.addHeaderView(new ViewStub(this));
        mListView.addFooterView(new ViewStub(this));

        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        mTitleName.setText(bookName);
        // Detail and recommendation requests are independent, so their callbacks can arrive in
        // either order.
        getDetail(bookId);

        //热门推荐
        getHotRecommend(bookId);
    }

    private void getDetail(String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", bookId);
        HttpVolley.RequestPost(this, "http://www.bookstore.example/appTZhihuishujiTeachingmaterial/selectBeanById.ph?",
                "teachingDetail", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    MyBookBean bean = FastJsonUtils.getPerson(res.getResobj(), MyBookBean.class);
                    Glide.with(BookMuLuActivity.this).load(bean.getCover()).placeholder(R.mipmap.default_img)
                            .error(R.mipmap.default_img).crossFade().into(mBookPic);
                    mBookName.setText(bean.getName());
                    mBookEditor.setText(bean.getEditor());
                    mBookPrice.setText(bean.getPrice());
                    mBookNum.setText(bean.getBooknumber());
                    mBookPublish.setText(bean.getPublishcompany());
                    // Kept for row clicks; the same uuid is used for the lookup and the first
                    // contents load below.
                    bookUuid = bean.getUuid();

                    mBookIntro.setFlag(false);
                    String intro = bean.getIntroduce();
                    if(!TextUtils.isEmpty(intro)) {
                        mBookIntro.setDesc(bean.getIntroduce(), TextView.BufferType.NORMAL);
                    }else {
                        mBookIntro.setDesc("暂无简介", TextView.BufferType.NORMAL);
                    }

                    // Both follow-up requests start only after a successful detail response.
                    selectIsCollect(bean.getUuid());

                    getMuluList(bean.getUuid(), "1", true);

                } else {
                    // On any other response code only the placeholder intro is shown, and no
                    // favourite lookup or contents load is made, so the button stays disabled and
                    // the list stays empty.
                    mBookIntro.setDesc("暂无简介", TextView.BufferType.NORMAL);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A failed detail request only shows a toast; nothing is retried.
                BookMuLuActivity.this.showToast(TAG, "网络不给力");
            }
        });
    }

    //1.判断当前教材是否已收藏
    private void selectIsCollect(final String uuid) {
        // Asks whether the logged-in user, from App.getUid(), has favourited this book uuid.
        Map<String, String> param = new HashMap<>();
        param.put("collectionuuid", App.getUid());
        param.put("sourceuuid", uuid);

        HttpVolley.RequestPost(this, "http://www.bookstore.example/appTZhihuishujiCollection/selectBeanBySidAndCid.ph?",
                "selectIsCollect", param, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // A result object of exactly "0" means not favourited; any other value, for
                    // example "1", is treated as favourited.
                    if ("0".equals(res.getResobj())) {
                        mCollect.setText("收藏");
                        isCollect = false;
                    } else {
                        mCollect.setText("已收藏");
                        isCollect = true;
                    }
                    mCollect.setEnabled(true);
                }
            }

            @Override
            public void onError(VolleyError error) {
                BookMuLuActivity.this.showToast(TAG, "网络不给力");
            }
        });
    }

    //获取目录列表 type 1首次加载， 2加载更多
    private void getMuluList(String id, String type, final boolean isFirst ) {
        // Each showProgress here is matched by dismissProgress in both the success and error
        // callbacks.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("teachuuid", id);
        params.put("type", type);
        HttpVolley.RequestPost(this, "http://www.bookstore.example/appTZhihuishujiList/selectBeanByTeachuuid.ph?",
                "muluList", params, new VolleyListener() {
                    @Override
                    public void onSuccess(String result) {
                        ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                        if ("40000".equals(res.getCode())) {
                            List<BookMuLuBean> bean = FastJsonUtils.getPersonList(res.getResobj(), BookMuLuBean.class);
                            listViewList.clear();
                            listViewList.addAll(bean);
                            if(isFirst) {//第一次加载

                                // Only the first load decides whether more rows may exist: 5 rows
                                // hide the "more" row, while 8 or more show it.
                                if (listViewList.size() < 8) { //小于8条隐藏更多，否则显示
                                    mLinMore.setVisibility(View.GONE);
                                }else{
                                    mLinMore.setVisibility(View.VISIBLE);
                                }
                            }
                            listAdapter = new BookMuLuListViewAdapter(BookMuLuActivity.this, listViewList);
                            mListView.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                            // The row listener is attached only after a successful contents
                            // response.
                            mListView.setOnItemClickListener(listListener);
                        }
                        // Runs for any response code, so a non-success reply still clears the
                        // progress indicator.
                        dismissProgress();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissProgress();
                        BookMuLuActivity.this.showToast(TAG, "网络不给力");
                    }
                });
    }

    //热门推荐
    private void getHotRecommend(String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", bookId);
        // The recommendation request is keyed by the current book id, and the grid listener is
        // attached only once results arrive.
        HttpVolley.RequestPost(this, "http://www.bookstore.example/appTZhihuishujiTeachingmaterial/selectRandTeaching.ph?",
                "hotRecommend", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MyBookBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MyBookBean.class);
                    gridViewList.clear();
                    gridViewList.addAll(bean);
                    gridAdapter = new BookMuLuGridViewAdapter(BookMuLuActivity.this, gridViewList);
                    mGridView.setAdapter(gridAdapter);
                    mGridView.setOnItemClickListener(gridListener);
                    gridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {
                BookMuLuActivity.this.showToast(TAG, "网络不给力");
            }
        });

    }

    //结束时取消：热门推荐先打开新页面再结束本页，新页面在本页onDestroy之前已用同样的tag发出请求
    @Override
    public void finish() {
        // Requests are cancelled after super.finish() so that pending callbacks are dropped as the
        // page closes.
        super.finish();
        cancelRequests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When finish() already ran, cancelling again here is skipped, so requests the successor
        // page sent under the same tags survive.
        if (!isFinishing()) {//未经finish而销毁（如屏幕旋转）
            cancelRequests();
        }
    }

    /**
     * cancelAll matches by tag on the shared queue, so it drops every pending request with these
     * tags, whichever page sent it.
     */
    private void cancelRequests() {
        App.getHttpQueue().cancelAll("teachingDetail");
        App.getHttpQueue().cancelAll("muluList");
        App.getHttpQueue().cancelAll("hotRecommend");
        App.getHttpQueue().cancelAll("addCollect");
        App.getHttpQueue().cancelAll("deletebookshoucang");
        App.getHttpQueue().cancelAll("selectIsCollect");
    }

    //教材目录点击事件
    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Navigation is blocked while offline; no request is sent here, only ids are handed to
            // the next page.
            if (!NetUtils.isNetworkConnected(BookMuLuActivity.this)) {
                ToastUtils.show(BookMuLuActivity.this, "您的网络不可用，请检查网络连接");
            } else {
                BookMuLuBean bean = (BookMuLuBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(BookMuLuActivity.this, ResourceListActivity.class);
                intent.putExtra("muluId", bean.getUuid());
                // On the normal path this listener is attached after the detail succeeded, so
                // bookUuid is already set.
                intent.putExtra("bookId", bookUuid);
                startActivity(intent);
            }
        }

    };
    //热门推荐点击事件
    private AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!NetUtils.isNetworkConnected(BookMuLuActivity.this)) {
                ToastUtils.show(BookMuLuActivity.this, "您的网络不可用，请检查网络连接");
            } else {
                MyBookBean bean = (MyBookBean) parent.getAdapter().getItem(position);
                // Opens a fresh instance of this page for the recommended book, using its uuid and
                // name as the new intent extras.
                Intent intent = new Intent(BookMuLuActivity.this, BookMuLuActivity.class);
                intent.putExtra("bookId", bean.getUuid());
                intent.putExtra("bookName", bean.getName());
                startActivity(intent);
                finish();//销毁掉原来的页面
            }
        }

    };

    //添加收藏（收藏教材）
    private void addCollect() {
        // Shows progress while the favourite is added; the button is not disabled meanwhile.
        showProgress();
        Map<String, String> param = new HashMap<>();
        param.put("collectionuuid", App.getUid());
        param.put("sourceuuid", bookId);
        param.put("state", "0");
        HttpVolley.RequestPost(this, "http://www.bookstore.example/appTZhihuishujiCollection/insertBean.ph?",
                "addCollect", param, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Label and flag change only on this code; a failure toast leaves the current
                // state unchanged.
                if ("40000".equals(res.getCode())) { //收藏成功
                    ToastUtils.show(BookMuLuActivity.this, "收藏成功");
                    mCollect.setText("已收藏");
                    BookMuLuActivity.this.isCollect = true;
                } else {
                    ToastUtils.show(BookMuLuActivity.this, "收藏失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                BookMuLuActivity.this.showToast(TAG, "网络不给力");
            }
        });
    }

    //取消收藏
    private void deleteCollect() {
        // Mirrors addCollect with the same two keys; on success the label and isCollect return to
        // the not-favourited state.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("sourceuuid", bookId);
        params.put("collectionuuid", App.getUid());
        HttpVolley.RequestPost(this, "http://www.bookstore.example/appTZhihuishujiCollection/deleteTeachingByState.ph?",
                "deletebookshoucang", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(BookMuLuActivity.this, "已取消收藏");
                    mCollect.setText("收藏");
                    BookMuLuActivity.this.isCollect = false;
                } else {
                    // A failed delete leaves isCollect true, so the next tap tries the delete
                    // again.
                    ToastUtils.show(BookMuLuActivity.this, "取消收藏失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                BookMuLuActivity.this.showToast(TAG, "网络不给力");
            }
        });
    }
}
