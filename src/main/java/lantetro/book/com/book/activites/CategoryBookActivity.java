/*
 * Shows a paged list of textbooks that can be narrowed by degree, major and publisher, loaded over
 * Volley and tapped through to a detail screen. initData takes the starting major from the Intent,
 * runs the first query and starts three requests that fill the filter lists. The three filter bars
 * open popups built from those lists, and a pick resets to page 1 and reloads. Pull-to-refresh and
 * load-more post to a Handler, which calls getCategory with the current filters. The filter
 * fields, the page counter and the shared book list are the state that ties these steps together.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import lantetro.book.com.book.adapters.CategoryBookAdapter;
import lantetro.book.com.book.adapters.PublisherPopupAdapter;
import lantetro.book.com.book.adapters.TextbookMajorPopupAdapter;
import lantetro.book.com.book.adapters.TextbookXueliPopupAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.CategoryBookBean;
import lantetro.book.com.book.bean.MajorBean;
import lantetro.book.com.book.bean.PublisherBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.XueLiBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.DensityUtils;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ScreenUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CategoryBookActivity extends BaseActivity{

    @ViewInject(R.id.categoryBook_listView)
    private ListView mListView;
    @ViewInject(R.id.mSpringView)
    private SpringView mSpringView;
    /**
     * The one list the book adapter is built on: refresh clears and refills it and load-more
     * appends to it, so any adapter made from it shows the latest rows after notifyDataSetChanged.
     */
    private List<CategoryBookBean.Resobj.Rows> categoryBookList = new ArrayList<>();
    private CategoryBookAdapter categroybookadapter;
    /**
     * Page counter: starts at 1, is set back to 1 on refresh and on any filter change, is raised
     * before a load-more and lowered again if that load fails, and is replaced by the page the
     * server reports when a load-more succeeds.
     */
    private int page = 1;

    private String zhuanYeName;
    private String leiXingId;
    @ViewInject(R.id.lin_xueLi)
    private LinearLayout mLinXueLi;
    @ViewInject(R.id.lin_zhuanYe)
    private LinearLayout mLinZhuanYe;
    @ViewInject(R.id.lin_ziYuan)
    private LinearLayout mLinZiYuan;
    @ViewInject(R.id.tv_xueLi)
    private TextView mXueLi;
    @ViewInject(R.id.tv_zhuanYe)
    private TextView mZhuanYe;
    @ViewInject(R.id.tv_ziYuan)
    private TextView mZiYuan;
    private PopupWindow popupWindow;
    ListView listView;

    /**
     * The three filter lists stay empty until their request succeeds; while one is empty, tapping
     * its bar shows a toast instead of a popup.
     */
    private List<XueLiBean> popupxueliList = new ArrayList<>();
    private List<MajorBean> popupMajorList = new ArrayList<>();
    private List<PublisherBean> popupPublisherList = new ArrayList<>();
    private TextbookMajorPopupAdapter textbookMajorPopupAdapter;
    private TextbookXueliPopupAdapter textbookPopupAdapter;
    private PublisherPopupAdapter publisherPopupAdapter;
    /**
     * Current filters. A null value means getCategory leaves that parameter out of the request;
     * chubanshe holds the publisher name as shown, not an id.
     */
    private String xueLiId;
    private String zhuanYeId;
    private String chubanshe;//出版社
    //刷新和加载更多的handler
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.LOAD_MORE://加载更多
                    getCategory(String.valueOf(page),Constants.LOAD_MORE, xueLiId, zhuanYeId, chubanshe);
                    break;
                case Constants.REFRESH://刷新
                    // Refresh always asks for page "1", whatever page holds at that moment.
                    getCategory("1",Constants.REFRESH, xueLiId, zhuanYeId, chubanshe);
                    break;
            }
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.activity_category_book;
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The caller supplies the starting major filter and its label; without these extras
        // zhuanYeId stays null and no major is sent.
        zhuanYeId = getIntent().getStringExtra("zhuanYeId");
        zhuanYeName = getIntent().getStringExtra("zhuanYeName");
        mZhuanYe.setText(zhuanYeName);
        initRefresh();
        // leiXingId is never assigned in this class, so this first query goes out with no
        // publishcompany filter. Mode REFRESH replaces the list.
        getCategory(String.valueOf(page),Constants.REFRESH, xueLiId, zhuanYeId, leiXingId);
        // The three filter lists load alongside the first query, each with its own progress call
        // and tag.
        getXueLi();
        getMajor();
        getPublisher();
        mListView.setOnItemClickListener(listener);
    }

    @Event(value = {R.id.iv_back, R.id.lin_xueLi, R.id.lin_zhuanYe, R.id.lin_ziYuan},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_xueLi:
                // A non-empty list also means its popup adapter was made in the same reply, so
                // showPopupWindow finds it set.
                if (popupxueliList != null && popupxueliList.size() != 0) {
                    showPopupWindow(1);
                }else{
                    ToastUtils.show(this,"暂没有学历分类");
                }
                break;
            case R.id.lin_zhuanYe:
                if (popupMajorList != null && popupMajorList.size() != 0) {
                    showPopupWindow(2);
                } else {
                    ToastUtils.show(this,"暂没有专业分类");
                }
                break;
            case R.id.lin_ziYuan:
                if (popupPublisherList != null && popupPublisherList.size() != 0) {
                    showPopupWindow(3);
                }else{
                    ToastUtils.show(this,"暂没有出版社分类");
                }
                break;
        }
    }
    /**
     * 学历主修弹窗显示
     * type 1:学历,2:专业,3:出版社
     */
    private void showPopupWindow(final int type) {
        int width = ScreenUtils.getScreenWidth(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_resoure_area, null);
        // Popup is a third of the screen wide and 180dp tall, shifted right by a twentieth of the
        // width; on a 1080px screen that is 360px wide with a 54px offset.
        popupWindow = new PopupWindow(view, width / 3, DensityUtils.dp2px(this,180));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.resource_popup_bg));
        popupWindow.setAnimationStyle(-1);
        int xOff = width / 20;
        if (type == 1) {
            // The -15 y offset pulls the popup up 15px so it overlaps its filter bar.
            popupWindow.showAsDropDown(mLinXueLi,xOff,-15);
        } else if (type == 2) {
            popupWindow.showAsDropDown(mLinZhuanYe,xOff,-15);
        }else if (type == 3) {
            popupWindow.showAsDropDown(mLinZiYuan,xOff,-15);
        }
        // Each opening inflates a fresh popup view, so the header is added only once per popup.
        listView = (ListView) view.findViewById(R.id.listView);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_popup_top_view,null);
        // The header row is the "all" choice at position 0, which shifts every list row down by
        // one.
        listView.addHeaderView(headerView);
        if (type == 1) {
            // With no adapter only the header is shown.
            if (textbookPopupAdapter != null) {
                listView.setAdapter(textbookPopupAdapter);
                textbookPopupAdapter.notifyDataSetChanged();
            }
        }else if (type == 2) {
            if (textbookMajorPopupAdapter != null) {
                listView.setAdapter(textbookMajorPopupAdapter);
                textbookMajorPopupAdapter.notifyDataSetChanged();
            }
        }else if (type == 3) {
            if (publisherPopupAdapter != null) {
                listView.setAdapter(publisherPopupAdapter);
                publisherPopupAdapter.notifyDataSetChanged();
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "all" clears only this popup's filter; the other two keep their values.
                if (position == 0) {//头部:全部
                    if (type == 1) {
                        mXueLi.setText("适用对象");
                        xueLiId = null;
                    } else  if (type == 2) {
                        mZhuanYe.setText("全部专业");
                        zhuanYeId = null;
                    }else if (type == 3) {
                        mZiYuan.setText("全部出版社");
                        // The publisher filter goes back to an empty string, not null, so the next
                        // query still sends publishcompany with an empty value.
                        chubanshe = "";
                    }
                    page = 1;
                    getCategory("1",Constants.REFRESH, xueLiId, zhuanYeId, chubanshe);//修改条件都应该从第一页开始查询
                } else {//学历,专业,出版社
                    if (type == 1) {
                        // position - 1 turns a row into a list index: tapping position 3 picks
                        // popupxueliList.get(2).
                        mXueLi.setText(popupxueliList.get(position - 1).getName());
                        xueLiId = popupxueliList.get(position - 1).getUuid();
                    } else if (type == 2) {
                        mZhuanYe.setText(popupMajorList.get(position - 1).getName());
                        zhuanYeId = popupMajorList.get(position - 1).getUuid();
                    } else if (type == 3) {
                        mZiYuan.setText(popupPublisherList.get(position - 1).getPublishcompany());
                        // The publisher filter is the company name read back from the label just
                        // set.
                        chubanshe = mZiYuan.getText().toString();
                    }
                    page = 1;
                    getCategory("1",Constants.REFRESH, xueLiId, zhuanYeId, chubanshe);//修改条件都应该从第一页开始查询
                }
                // The popup closes after the query has been sent.
                popupWindow.dismiss();
            }
        });
    }
    /**
     * 设置头部和底部的样式 初始化
     */
    private void initRefresh() {
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //开启一个线程 再刷新pager
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing page after posting does not change this query, because REFRESH
                        // passes "1" directly.
                        handler.sendEmptyMessage(Constants.REFRESH);
                        page=1;
                    }
                }).start();
            }

            @Override
            public void onLoadmore() {
                //开启一个线程 再加载pager
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Bumped before LOAD_MORE is posted, because the handler reads page only
                        // when it handles the message. A successful load-more then replaces page
                        // with the page number the server reports.
                        page++;
                        handler.sendEmptyMessage(Constants.LOAD_MORE);
                    }
                }).start();
            }
        });
        // Header and footer follow the list as it is dragged.
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
    }
    /**
     * 访问分类所有的教材
     */
    private void getCategory(final String pageNum, final int upOrDown, final String xueLiId, String zhuanYeId,String chubanshe) {
        // Each call shows progress, and both callbacks dismiss it.
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Only filters that are set are added to the parameters.
        if (xueLiId != null) {
            params.put("degree", xueLiId);//学历id
        }
        if (chubanshe != null) {
            params.put("publishcompany", chubanshe);//出版社
        }
        if (zhuanYeId != null) {
            params.put("major", zhuanYeId);//专业id
        }
        params.put("page", pageNum);
        // Tag "categorybook" is what onDestroy cancels.
        HttpVolley.RequestPost(this, "http://www.textbook-shop.example/appTZhihuishujiTeachingmaterial/selectBeanByDegreeAndMajorAndTypeNew.ph?", "categorybook", params,new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                CategoryBookBean res = FastJsonUtils.getPerson(result,CategoryBookBean.class);
                // Only code "40000" counts as success; any other code goes to the failure branch.
                if ("40000".equals(res.getCode())) {
                    if (Constants.REFRESH == upOrDown) {
                        categoryBookList.clear();
                        categoryBookList.addAll(res.getResobj().getRows());
                        if (categoryBookList != null && categoryBookList.size() > 0) {
                            // A new adapter is made and set on each refresh that brings rows.
                            categroybookadapter = new CategoryBookAdapter(CategoryBookActivity.this, categoryBookList);
                            mListView.setAdapter(categroybookadapter);
                            categroybookadapter.notifyDataSetChanged();
                        } else {
                            // The list has already been cleared, so notifying the existing adapter
                            // empties the screen for an empty result.
                            if (categroybookadapter != null) {
                                categroybookadapter.notifyDataSetChanged();
                            }
                            ToastUtils.show(CategoryBookActivity.this, "没有相关资源");
                        }
                    }else if (Constants.LOAD_MORE == upOrDown) {
                        // The server's page number takes the place of the local counter, so the
                        // next load-more asks for the page after it.
                        page = res.getResobj().getPage();
                        categoryBookList.addAll(res.getResobj().getRows());
                        // There is no adapter yet if every refresh so far returned no rows or
                        // failed, so load-more creates one here.
                        if (categroybookadapter == null) {
                            categroybookadapter = new CategoryBookAdapter(CategoryBookActivity.this, categoryBookList);
                            mListView.setAdapter(categroybookadapter);
                        }
                        categroybookadapter.notifyDataSetChanged();
                    }
                }else {
                    if (Constants.LOAD_MORE == upOrDown) {
                        // The page did not load, so the next load-more asks for it again.
                        page--;
                    }
                    ToastUtils.show(CategoryBookActivity.this, "查询分类失败");
                }
                // Success and failure codes both end the pull animation so the view is never left
                // stuck refreshing or loading.
                mSpringView.onFinishFreshAndLoad();
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                // A network error undoes the load-more bump just as a failure code does.
                if (Constants.LOAD_MORE == upOrDown) {
                    page--;
                }
                dismissProgress();
                mSpringView.onFinishFreshAndLoad();
                showToast(TAG, "网络不给力");
            }
        });
    }
    /**
     * 获取学历
     */
    private void getXueLi() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        HttpVolley.RequestPost(this, "http://www.textbook-shop.example/appTZhihuishujiDegree/selectListAppXia.ph?", "xueli", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result,ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // resobj is parsed a second time, as a list of degrees.
                    List<XueLiBean>bean = FastJsonUtils.getPersonList(res.getResobj(),XueLiBean.class);
                    popupxueliList.clear();
                    popupxueliList.addAll(bean);
                    // Each successful reply refills the list and makes a new adapter on it; an
                    // open popup keeps its old adapter until it is shown again.
                    textbookPopupAdapter = new TextbookXueliPopupAdapter(CategoryBookActivity.this, popupxueliList);
                } else {
                    ToastUtils.show(CategoryBookActivity.this, "获取学历失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(CategoryBookActivity.this, "网络不给力");
            }
        });
    }
    /**
     * 获取专业
     */
    private void getMajor() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        HttpVolley.RequestPost(this, "http://www.textbook-shop.example/appTZhihuishujiFenlei/selectListXiaByMajor.ph?", "major", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result,ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MajorBean>bean = FastJsonUtils.getPersonList(res.getResobj(),MajorBean.class);
                    popupMajorList.clear();
                    popupMajorList.addAll(bean);
                    // Same pattern as the degree list: refill, then a new adapter that the next
                    // major popup uses.
                    textbookMajorPopupAdapter = new TextbookMajorPopupAdapter(CategoryBookActivity.this, popupMajorList);
                } else {
                    ToastUtils.show(CategoryBookActivity.this, "获取专业失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(CategoryBookActivity.this, "网络不给力");
            }
        });
    }
    /**
     * 获取出版社
     */
    private void getPublisher() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        HttpVolley.RequestPost(this, "http://www.textbook-shop.example/appTZhihuishujiTeachingmaterial/selectPublishcompany.ph?", "PUBLISHER", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result,ResBean.class);
                // A failure code here shows no toast, unlike the degree and major requests; the
                // publisher bar stays empty and shows its own toast when tapped.
                if ("40000".equals(res.getCode())) {
                    List<PublisherBean>bean = FastJsonUtils.getPersonList(res.getResobj(),PublisherBean.class);
                    popupPublisherList.clear();
                    popupPublisherList.addAll(bean);
                    publisherPopupAdapter = new PublisherPopupAdapter(CategoryBookActivity.this, popupPublisherList);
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
    //跳转教材详情
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The book list gets no header view, so the position maps straight to the adapter's
            // item.
            CategoryBookBean.Resobj.Rows bean = (CategoryBookBean.Resobj.Rows) parent.getAdapter().getItem(position);
            Intent intent = new Intent(CategoryBookActivity.this, BookXiangQingActivity.class);
            // The detail screen receives the book's uuid and name as extras.
            intent.putExtra("bookId", bean.getUuid());
            intent.putExtra("bookName", bean.getName());
            startActivity(intent);
        }
    };
    /**
     * 页面销毁时取消本页的请求
     */
    @Override
    protected void onDestroy() {
        // The tags must match the ones given to RequestPost, or those requests outlive the page.
        // Cancelling at destroy, not at pause, lets a request in flight while the page is paused
        // still deliver its reply when the page comes back.
        super.onDestroy();
        // Each tag cancels every request queued under it.
        App.getHttpQueue().cancelAll("categorybook");
        App.getHttpQueue().cancelAll("type");
        App.getHttpQueue().cancelAll("major");
        App.getHttpQueue().cancelAll("xueli");
        App.getHttpQueue().cancelAll("PUBLISHER");
    }

}
