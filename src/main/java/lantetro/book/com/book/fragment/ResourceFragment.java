/*
 * Shows a paged list of resources that can be narrowed by three optional filters (degree, major
 * and type), and opens VideoOnLineActivity for a tapped row. initData asks for page 1 with no
 * filters and then, depending on the stored user's role, loads the choice lists that feed the
 * three dropdown popups. Pull-to-refresh and load-more post messages to a Handler, which calls
 * getResource. Picking a popup item sets or clears one filter id and reloads page 1. The filter
 * ids and page live in fields shared by the popup, the handler and the response callbacks, so each
 * request uses the latest selection. onDestroy cancels pending requests by the same tags the
 * requests use.
 */
package lantetro.book.com.book.fragment;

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
import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.VideoOnLineActivity;
import lantetro.book.com.book.adapters.ResourceAdapter;
import lantetro.book.com.book.adapters.TextbookMajorPopupAdapter;
import lantetro.book.com.book.adapters.TextbookXueliPopupAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.MajorBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.ResourceAreaBean;
import lantetro.book.com.book.bean.XueLiBean;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.DensityUtils;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ScreenUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 资源
 */
@ContentView(R.layout.fragment_resource)
public class ResourceFragment extends BaseFragment {
    /**
     * Result list; initData sets the row click listener that opens a resource.
     */
    @ViewInject(R.id.lv_resource_area)
    private ListView mListView;

    /**
     * Pull-to-refresh container; initRefresh sets its listener, and every getResource response,
     * success or error, ends its animation.
     */
    @ViewInject(R.id.springView)
    private SpringView mSpringView;

    /**
     * Tap targets for the three filter popups, also used as the anchors each popup drops below.
     */
    @ViewInject(R.id.lin_xueLi)
    private LinearLayout mLinXueLi;
    @ViewInject(R.id.lin_zhuanYe)
    private LinearLayout mLinZhuanYe;
    @ViewInject(R.id.lin_ziYuan)
    private LinearLayout mLinZiYuan;


    /**
     * Labels that show the chosen filter name; the popup header row resets them to their default
     * text.
     */
    @ViewInject(R.id.tv_xueLi)
    private TextView mXueLi;
    @ViewInject(R.id.tv_zhuanYe)
    private TextView mZhuanYe;
    @ViewInject(R.id.tv_ziYuan)
    private TextView mZiYuan;

    /**
     * Chosen filter ids; null means no filter, and getResource then leaves that request parameter
     * out.
     */
    private String zhuanYeId;
    private String xueLiId;
    private String leiXingId;
    /**
     * Rows shown in mListView; a refresh clears it first, a load-more appends to it.
     */
    private List<ResourceAreaBean.Resobj.Rows> resourceList=new ArrayList<>();
    private ResourceAdapter resourceAdapter;
    /**
     * Popup adapters are built only in the success callbacks of the choice-list requests and stay
     * null until then. The type popup reuses the major adapter class.
     */
    private TextbookXueliPopupAdapter textbookPopupAdapter;
    private TextbookMajorPopupAdapter textbookMajorPopupAdapter;
    private TextbookMajorPopupAdapter textbookTypePopupAdapter;
    /**
     * Most recent popup; a new one is built on each open, and its item click dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Last page asked for; load-more increments it before asking. A state LOAD_MORE response overwrites it
     * with the page number the server reports.
     */
    private int page=1;

    /**
     * Choice lists behind the popups; getEvent won't open a popup while its list is empty, and the
     * popup click handler indexes them by position minus one.
     */
    private List<XueLiBean> popupxueliList = new ArrayList<>();
    private List<MajorBean> popupMajorList = new ArrayList<>();
    private List<MajorBean> popupTypeList = new ArrayList<>();

    /**
     * List inside the most recently opened popup, replaced each time showPopupWindow runs.
     */
    ListView listView;
    @Override
    protected void initData() {
        initRefresh();
        //默认加载全部资源
        getResource(String.valueOf(page), Constants.REFRESH, xueLiId, zhuanYeId, leiXingId);
        // Choice lists load alongside the first resource request; each request shows and dismisses
        // its own progress indicator.
        initInfo();
        mListView.setOnItemClickListener(listener);
    }
    /**
     * 初始化学历和专业，资源类型数据
     */
    private void initInfo(){
        try {
            // If no stored user matches App.getUid(), or the role is neither "0" nor "1", no
            // choice lists load and each filter tab only shows its "none" toast.
            UserInfoEntity entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
            if(entity!=null){
                String role=entity.getRole();
                // Both roles load the same degree and major lists; they differ only in the type
                // request, and both type requests fill popupTypeList.
                if("0".equals(role)){
                    getXueLi();
                    getMajor();
                    getType();
                }else if("1".equals(role)){
                    getXueLi();
                    getMajor();
                    getTypestudent();
                }
            }
        } catch (DbException e) {
            // On a database error the choice lists stay empty.
            e.printStackTrace();
        }
    }
    /**
     * Runs requests on the main thread for messages posted by the refresh threads. Message REFRESH
     * always asks for page "1" and replaces the list. Message LOAD_MORE asks for the current page and
     * appends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the same constants getResource takes as its state, so the response
            // callback knows whether to replace or append.
            switch (msg.what) {
                case Constants.REFRESH:
                    getResource("1", Constants.REFRESH, xueLiId, zhuanYeId, leiXingId);
                    break;
                case Constants.LOAD_MORE:
                    getResource(String.valueOf(page), Constants.LOAD_MORE, xueLiId, zhuanYeId, leiXingId);
                    break;
            }
        }
    };
    /**
     * xUtils binds this method to clicks on the three filter layouts.
     */
    @Event({R.id.lin_xueLi,R.id.lin_zhuanYe,R.id.lin_ziYuan})
    private void getEvent(View v) {
        switch (v.getId()){
            case R.id.lin_xueLi:
                // A list and its adapter are filled in the same success callback, so a non-empty
                // list means the popup has an adapter to show.
                if (popupxueliList == null || popupxueliList.size() == 0) {
                    ToastUtils.show(getActivity(), "暂没有学历分类");
                    return;
                }
                //展示适用学历popup列表
                showPopupWindow(1);
                break;
            case R.id.lin_zhuanYe:
                if (popupMajorList == null || popupMajorList.size() == 0) {
                    ToastUtils.show(getActivity(), "暂没有专业分类");
                    return;
                }
                //展示所属专业popup列表
                showPopupWindow(2);
                break;
            case R.id.lin_ziYuan:
                if (popupTypeList == null || popupTypeList.size() == 0) {
                    ToastUtils.show(getActivity(), "暂没有类型分类");
                    return;
                }
                showPopupWindow(3);
                break;
        }
    }

    /**
     * pupopWindow popup弹窗
     * （1）学历  (2) 专业 (3) 资源类型
     */
    private void showPopupWindow(final int type) {
        //获取屏幕宽度
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_resoure_area, null);
        // Example: with a 1080 px wide screen the popup is 360 px wide and 180 dp tall, and xPos
        // below is 72 px.
        popupWindow = new PopupWindow(view, screenWidth / 3, DensityUtils.dp2px(getActivity(), 180.0F));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.resource_popup_bg));
        // An animation style of -1 uses the platform default popup animation.
        popupWindow.setAnimationStyle(-1);
        int xPos = screenWidth / 15;
        if (type == 1) {
            // Each popup drops below its own tab, shifted right by xPos and up by 15 px.
            popupWindow.showAsDropDown(mLinXueLi, xPos, -15);
        }  else if (type == 2) {
            popupWindow.showAsDropDown(mLinZhuanYe, xPos, -15);
        }else if (type == 3) {
            popupWindow.showAsDropDown(mLinZiYuan, xPos, -15);
        }
        listView = (ListView) view.findViewById(R.id.listView);
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_top_view, null);
        // The header row is added before setAdapter and takes position 0, so data rows start at
        // position 1.
        listView.addHeaderView(topView);
        if (type == 1) {
            if (textbookPopupAdapter != null) {
                listView.setAdapter(textbookPopupAdapter);
                textbookPopupAdapter.notifyDataSetChanged();
            }
        } else if (type == 2) {
            if (textbookMajorPopupAdapter != null) {
                listView.setAdapter(textbookMajorPopupAdapter);
                textbookMajorPopupAdapter.notifyDataSetChanged();
            }
        } else if (type == 3) {
            if (textbookTypePopupAdapter != null) {
                listView.setAdapter(textbookTypePopupAdapter);
                textbookTypePopupAdapter.notifyDataSetChanged();
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row and clears this popup's filter. Any other position
                // maps to list index position - 1; for example, the third item, at position 3,
                // reads index 2.
                if (position == 0) {
                    if (type == 1) {
                        mXueLi.setText("适用对象");
                        xueLiId=null;
                    } else if (type == 2) {
                        mZhuanYe.setText("全部专业");
                        zhuanYeId=null;
                    }else if(type==3){
                        mZiYuan.setText("全部分类");
                        leiXingId=null;
                    }
                    // The other two filters keep their current ids, so clearing one filter still
                    // keeps the rest.
                    getResource("1", Constants.REFRESH, xueLiId, zhuanYeId, leiXingId);
                } else {
                    if (type == 1) {
                        mXueLi.setText(popupxueliList.get(position - 1).getName());
                        xueLiId=popupxueliList.get(position - 1).getUuid();
                    } else if (type == 2) {
                        mZhuanYe.setText(popupMajorList.get(position - 1).getName());
                        zhuanYeId=popupMajorList.get(position - 1).getUuid();
                    }else if(type==3){
                        mZiYuan.setText(popupTypeList.get(position-1).getName());
                        leiXingId=popupTypeList.get(position-1).getUuid();
                    }
                    getResource("1", Constants.REFRESH, xueLiId, zhuanYeId, leiXingId);
                }
                // page resets after the reload is sent so the next load-more continues from page
                // 1; the request itself already asked for "1".
                page = 1;
                popupWindow.dismiss();
            }
        });
    }
    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        // Refresh and load-more post to the handler from a short-lived thread; the request itself
        // is made when the handler runs, so load-more moves page on before it posts.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            //刷新
            @Override
            public void onRefresh() {
                // The thread only posts the message; the REFRESH case asks for "1" directly, so
                // setting page after the post doesn't change that request.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(Constants.REFRESH);
                        page = 1;
                    }
                }).start();
            }

            //加载
            @Override
            public void onLoadmore() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after page 1 this becomes 2, and the LOAD_MORE case then asks
                        // for "2" with the current filters.
                        page++;
                        handler.sendEmptyMessage(Constants.LOAD_MORE);

                    }
                }).start();
            }
        });
        // FOLLOW makes the list follow the pull; the default header and footer draw the refresh
        // and load-more indicators.
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(getActivity()));
        mSpringView.setFooter(new DefaultFooter(getActivity()));
    }


    /**
     * 点击list监听
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This list has no header view, so the position maps straight to the adapter item.
            ResourceAreaBean.Resobj.Rows bean = (ResourceAreaBean.Resobj.Rows) parent.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), VideoOnLineActivity.class);
            // The three extras passed to VideoOnLineActivity use the same keys that
            // SearchResourceFragment sends.
            intent.putExtra("uuid", bean.getUuid());
            intent.putExtra("titleName",bean.getName());
            intent.putExtra("resourceType",bean.getFormat());
            startActivity(intent);
        }
    };
    /**
     * 加载所有资源
     *
     * @param pageNo 页码
     * @param state  REFRESH 刷新，LOAD_MORE 加载更多
     */
    private void getResource(String pageNo, final int state, final String xueLiId, final String zhuanYeId, final String leiXingId) {
        // Each call shows progress; both callbacks dismiss it.
        showProgress();
        Map<String, String> params = new HashMap<>();
        // A null filter is left out of the map, so the request carries no value for that
        // criterion.
        if (xueLiId != null) {
            params.put("degree", xueLiId);
        }
        if (zhuanYeId != null) {
            params.put("major", zhuanYeId);
        }
        if (leiXingId != null) {//资源类型Id
            params.put("type", leiXingId);
        }

        params.put("page", pageNo);
        // page and uuid are always sent; the uuid comes from App.getUid().
        params.put("uuid", App.getUid());
        // The tag "resource" is the one onDestroy cancels, so both must stay equal.
        HttpVolley.cachePost(getActivity(), "http://www.bookservice.example/appTZhihuishujiResource/selectBeanByUseruuid.ph?", "resource", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResourceAreaBean res = FastJsonUtils.getPerson(result, ResourceAreaBean.class);
                // Only code "40000" counts as success; any other code shows a toast and leaves the
                // list and page unchanged.
                if ("40000".equals(res.getCode())) {
                    if (Constants.REFRESH == state) {
                        // On a refresh the rows are replaced and a fresh adapter is set on the
                        // list.
                        resourceList.clear();
                        resourceList.addAll(res.getResobj().getRows());
                        if (resourceList != null && resourceList.size() > 0) {
                            resourceAdapter = new ResourceAdapter(getActivity(), resourceList);
                            mListView.setAdapter(resourceAdapter);
                            resourceAdapter.notifyDataSetChanged();
                        } else {
                            // With no rows, the existing adapter is notified so the old rows
                            // disappear from the now-empty list.
                            if (resourceAdapter != null) {
                                resourceAdapter.notifyDataSetChanged();
                            }
                            ToastUtils.show(getActivity(), "没有相关资源");
                        }
                    } else if (Constants.LOAD_MORE == state) {
                        // page takes the number the server reports, so the next load-more
                        // increments from that value.
                        page=res.getResobj().getPage();
                        resourceList.addAll(res.getResobj().getRows());
                        // The adapter is still null when the earlier refresh returned no rows, so
                        // it is created here on the first appended page.
                        if (resourceAdapter == null) {
                            resourceAdapter = new ResourceAdapter(getActivity(), resourceList);
                            mListView.setAdapter(resourceAdapter);
                        }
                        resourceAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(getActivity(), "查询资源失败");
                }
                // Ending the progress indicator and the spring animation on both paths keeps the
                // header and footer from staying open.
                dismissProgress();
                mSpringView.onFinishFreshAndLoad();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                mSpringView.onFinishFreshAndLoad();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }


    /**
     * Fetches degree choices with no parameters under the tag "degree"; on success it replaces
     * popupxueliList and rebuilds its popup adapter.
     */
    private void getXueLi() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        HttpVolley.cachePost(getActivity(), "http://www.bookservice.example/appTZhihuishujiDegree/selectListAppXia.ph?", "degree", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<XueLiBean> bean = FastJsonUtils.getPersonList(res.getResobj(), XueLiBean.class);
                    popupxueliList.clear();
                    popupxueliList.addAll(bean);
                    textbookPopupAdapter = new TextbookXueliPopupAdapter(getActivity(), popupxueliList);
                } else {
                    ToastUtils.show(getActivity(), "获取学历失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }


    /**
     * Fetches major choices with no parameters; on success it replaces popupMajorList and rebuilds
     * its popup adapter.
     */
    private void getMajor() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The tag "resourceMajor" must match the one cancelled in onDestroy.
        HttpVolley.cachePost(getActivity(), "http://www.bookservice.example/appTZhihuishujiFenlei/selectListXiaByMajor.ph?", "resourceMajor", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MajorBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MajorBean.class);
                    popupMajorList.clear();
                    popupMajorList.addAll(bean);
                    textbookMajorPopupAdapter = new TextbookMajorPopupAdapter(getActivity(), popupMajorList);
                } else {
                    ToastUtils.show(getActivity(), "获取专业失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }


    /**
     * 教师查询资源类型
     */
    private void getType() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Request tagged "CHAXUN_TYPE"; on success it replaces popupTypeList and its adapter.
        HttpVolley.cachePost(getActivity(), "http://www.bookservice.example/appTZhihuishujiFenlei/selectListXiaByType.ph?", "CHAXUN_TYPE", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MajorBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MajorBean.class);
                    popupTypeList.clear();
                    popupTypeList.addAll(bean);
                    textbookTypePopupAdapter = new TextbookMajorPopupAdapter(getActivity(), popupTypeList);
                } else {
                    ToastUtils.show(getActivity(), "获取专业失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }
    /**
     * 学生查询资源类型
     */
    private void getTypestudent() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Shares popupTypeList and textbookTypePopupAdapter with getType; initInfo calls only one
        // of the two, chosen by role.
        HttpVolley.cachePost(getActivity(), "http://www.bookservice.example/appTZhihuishujiFenlei/selectBeanByType.ph?", "STUDENT_CHAXUN_TYPE", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MajorBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MajorBean.class);
                    popupTypeList.clear();
                    popupTypeList.addAll(bean);
                    textbookTypePopupAdapter = new TextbookMajorPopupAdapter(getActivity(), popupTypeList);
                } else {
                    ToastUtils.show(getActivity(), "获取专业失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all five request tags used in this class, so no callback touches getActivity()
        // or the views after the fragment is destroyed.
        App.getHttpQueue().cancelAll("degree");
        App.getHttpQueue().cancelAll("resourceMajor");
        App.getHttpQueue().cancelAll("CHAXUN_TYPE");
        App.getHttpQueue().cancelAll("STUDENT_CHAXUN_TYPE");
        App.getHttpQueue().cancelAll("resource");
    }
    @Override
    public void onResume() {
        // Nothing reloads on resume; data is fetched only from initData and user actions.
        super.onResume();
    }


}
