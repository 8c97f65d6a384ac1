/*
 * Builds the home screen from several independent network requests and sends taps on to other
 * screens. initData adds a header to the resource list, creates the shared HomeController, and
 * starts the banner, category, notice, news and recommendation loads. onResume has the controller
 * fetch recommendations, the user's books and good resources again. Each reply handler fills its
 * views and also keeps ids, names and texts in fields, which getEvent later reads to build
 * intents. A tap therefore carries real data only after the matching reply has arrived.
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.zhy.android.percent.support.PercentLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.CategoryBookActivity;
import lantetro.book.com.book.activites.MoreBookActivity;
import lantetro.book.com.book.activites.SearchActivity;
import lantetro.book.com.book.activites.ZiXunActivity;
import lantetro.book.com.book.activites.ZixunInfoActivity;
import lantetro.book.com.book.adapters.ZixunAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.MyBookBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.TeachingAllListBean;
import lantetro.book.com.book.bean.TongzhiBean;
import lantetro.book.com.book.bean.ZixunBean;
import lantetro.book.com.book.controller.HomeController;
import lantetro.book.com.book.eventbus.MyEvent;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.NetUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.Banner;
import lantetro.book.com.book.views.MyListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Home page. It loads the banner, three major slots, a notice line, a news list and the
 * recommendation block. Each request carries a tag so that onDestroy can cancel it by name.
 */
@ContentView(R.layout.fragment_homepage)
public class HomeFragment extends BaseFragment {
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.lin_my_book)
    private LinearLayout mLinMyBook;
    @ViewInject(R.id.lin_book_recommend)
    private LinearLayout mLinBookRecommend;
    @ViewInject(R.id.lv_good_resource)
    private MyListView mLvGoodResource;
    @ViewInject(R.id.tv_TongZhi)
    private TextView mtv_TongZhi;
    @ViewInject(R.id.lv_zixun)
    private MyListView mlv_zixun;
    @ViewInject(R.id.iv_major1)
    private ImageView mMajor1;
    @ViewInject(R.id.tv_major_name1)
    private TextView mMajorName1;
    @ViewInject(R.id.iv_major2)
    private ImageView mMajor2;
    @ViewInject(R.id.tv_major_name2)
    private TextView mMajorName2;
    @ViewInject(R.id.iv_major3)
    private ImageView mMajor3;
    @ViewInject(R.id.tv_major_name3)
    private TextView mMajorName3;
    @ViewInject(R.id.ll_my_book_title)
    private PercentLinearLayout mBookParentView;
    @ViewInject(R.id.tuijian_ll)
    private LinearLayout tuijian_ll;
    @ViewInject(R.id.tuijian_rl)
    private RelativeLayout tuijian_rl;
    @ViewInject(R.id.tuijian_scrollView)
    private HorizontalScrollView tuijian_scrollView;
    @ViewInject(R.id.tuijian_fenge)
    private View tuijian_fenge;

    /**
     * Shared by initData and onResume. It is given the my-book, recommendation, banner and
     * good-resource views, and this fragment asks it for those loads.
     */
    private HomeController controller;

    @ViewInject(R.id.tv_more)
    private TextView mtv_more;


    /**
     * Replaced in place on each successful category reply. Slots 1 to 3 read indices 0 to 2 of it.
     */
    private List<TeachingAllListBean> teachingAllList = new ArrayList<>();
    /**
     * The same list instance is handed to every new ZixunAdapter, so it is cleared and refilled
     * rather than reassigned.
     */
    private List<ZixunBean> zixunlist = new ArrayList<>();

    private ZixunAdapter zixunAdapter;
    /**
     * Set by the category reply for slot 1. It stays null until then, so a tap on the slot before
     * that reply sends null extras to CategoryBookActivity.
     */
    private String zhuanYeId1;
    private String zhuanYeName1;
    /**
     * Slot 2 values, set only when the category reply has at least two entries.
     */
    private String zhuanYeId2;
    private String zhuanYeName2;
    /**
     * Slot 3 values, set only when the category reply has at least three entries.
     */
    private String zhuanYeId3;
    private String zhuanYeName3;
    /**
     * Notice body and title, kept from the notice reply for the tv_TongZhi tap. Both stay null
     * until a reply carries a notice.
     */
    private String TongzhiContent;
    private String title;

    @Event(value = {R.id.rl_search, R.id.tv_more, R.id.tv_TongZhi, R.id.iv_more_major, R.id.iv_major1, R.id.iv_major2,R.id.iv_major3,R.id.tv_more_btn})
    private void getEvent(View view) {
        // Checked before the switch, so while offline no button opens anything and only a toast is
        // shown.
        if (!NetUtils.isNetworkConnected(getActivity())) {
            ToastUtils.show(getActivity(), "您的网络不可用，请检查网络连接");
            return;
        }
        switch (view.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_more:
                Intent intent = new Intent(getActivity(), ZixunInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_TongZhi:
                // 通知的详情
                Intent intent2 = new Intent(getActivity(), ZiXunActivity.class);
                // Uses the same extra keys as a news-item tap in getZixun, so ZiXunActivity
                // receives notices and news items the same way.
                intent2.putExtra("DataContent",TongzhiContent);
                intent2.putExtra("title",title);
                startActivity(intent2);
                break;
            case R.id.iv_major1:
                // Each slot passes the id and name that the category reply stored for it.
                teachingStartActivity(zhuanYeId1, zhuanYeName1);
                break;
            case R.id.iv_major2:
                teachingStartActivity(zhuanYeId2, zhuanYeName2);
                break;
            case R.id.iv_major3:
                teachingStartActivity(zhuanYeId3, zhuanYeName3);
                break;
            case R.id.iv_more_major:
                startActivity(new Intent(getActivity(),MoreBookActivity.class));
                break;
            case R.id.tv_more_btn:
                // HOME_TO_RESOURCE_CODE is posted on the default EventBus. Whatever reacts to it
                // subscribes elsewhere; this fragment only sends it.
                MyEvent myEvent = new MyEvent();
                myEvent.setCode(Constants.HOME_TO_RESOURCE_CODE);
                EventBus.getDefault().post(myEvent);
                break;
        }
    }

    /**
     * Opens CategoryBookActivity for the id and name of the major slot that was tapped.
     */
    private void teachingStartActivity(String zhuanYeId, String zhuanYeName) {
        Intent intent = new Intent(getActivity(), CategoryBookActivity.class);
        intent.putExtra("zhuanYeId", zhuanYeId);
        intent.putExtra("zhuanYeName", zhuanYeName);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // An empty ViewStub is added as a header before the controller receives the list. ListView
        // counts header views in item positions, so row positions passed to click listeners start
        // after it.
        ViewStub stub = new ViewStub(getActivity());
        mLvGoodResource.addHeaderView(stub);

        // Built lazily both here and in onResume, so whichever runs first creates it and the other
        // reuses that instance.
        if (controller == null) {
            controller = new HomeController(getActivity(), mLinMyBook, mLinBookRecommend, banner, mLvGoodResource, mBookParentView);
        }
        // These loads start together and their replies may arrive in any order. Each handler
        // touches only its own views and fields.
        controller.getBannerImages();
        getTeachingAllList();

        getTongzhi();
        getZixun();
        // This is the fragment's own recommendation request, which only shows or hides the
        // recommendation block. onResume separately asks the controller for its recommendation
        // list.
        getBookRecommendList();
    }

    @Override
    public void onResume() {
        // On every resume, recommendations, my books and good resources are fetched again through
        // the controller.
        super.onResume();
        if (controller == null) {
            controller = new HomeController(getActivity(), mLinMyBook, mLinBookRecommend, banner, mLvGoodResource, mBookParentView);
        }
        controller.getBookRecommendList();
        controller.getMyBookList();
        controller.getGoodResourceLIst();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tags must equal those the requests were sent with. This class sends teachingAllList,
        // tongzhi, homezixun and homeRecommend.
        App.getHttpQueue().cancelAll("homeBanner");
        App.getHttpQueue().cancelAll("myBook");
        App.getHttpQueue().cancelAll("teachingAllList");
        App.getHttpQueue().cancelAll("bookRecommend");
        App.getHttpQueue().cancelAll("goodResource");
        App.getHttpQueue().cancelAll("tongzhi");
        App.getHttpQueue().cancelAll("homezixun");
        App.getHttpQueue().cancelAll("homeRecommend");
    }

    /**
     * 专业集合
     */
    private void getTeachingAllList() {
        // Each of the four fragment requests calls showProgress. Each dismisses it on success,
        // whatever the reply code, and on error.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        // Sent through cachePost, unlike the other three loaders, which use RequestPost. It uses
        // the tag teachingAllList.
        HttpVolley.cachePost(getActivity(), "http://www.bookapp.example/appTZhihuishujiFenlei/selectBean.ph?",
                "teachingAllList", params, new VolleyListener() {
                    @Override
                    public void onSuccess(String response) {
                        ResBean res = FastJsonUtils.getPerson(response, ResBean.class);
                        // Only a reply whose code equals "40000" changes the list or the slots.
                        // Any other code leaves the earlier values in place and just ends the
                        // progress.
                        if ("40000".equals(res.getCode())) {
                            List<TeachingAllListBean> bean =
                                    FastJsonUtils.getPersonList(res.getResobj(), TeachingAllListBean.class);
                            // The list is cleared even when parsing yields null, so a null parse
                            // gives zero categories and no slot is touched.
                            teachingAllList.clear();
                            if (bean != null) {
                                teachingAllList.addAll(bean);
                            }
                            //---------------------显示不同的图片。
                            // A reply with fewer than three categories fills only the slots it has.
                            //1
                            if (teachingAllList.size() > 0) {
                                // Glide shows default_img while the picture loads and when the
                                // load fails.
                                Glide.with(getActivity())
                                        .load(teachingAllList.get(0).getPicture())
                                        .placeholder(R.mipmap.default_img)
                                        .error(R.mipmap.default_img)
                                        .crossFade()
                                        .into(mMajor1);
                                // Stored for the slot tap in getEvent.
                                zhuanYeId1 = teachingAllList.get(0).getUuid();
                                zhuanYeName1 = teachingAllList.get(0).getName();
                                mMajorName1.setText(zhuanYeName1);
                            }
                            //2
                            if (teachingAllList.size() > 1) {
                                Glide.with(getActivity())
                                        .load(teachingAllList.get(1).getPicture())
                                        .placeholder(R.mipmap.default_img)
                                        .error(R.mipmap.default_img)
                                        .crossFade()
                                        .into(mMajor2);
                                zhuanYeId2 = teachingAllList.get(1).getUuid();
                                zhuanYeName2 = teachingAllList.get(1).getName();
                                mMajorName2.setText(zhuanYeName2);
                            }
                            //3
                            if (teachingAllList.size() > 2) {
                                Glide.with(getActivity())
                                        .load(teachingAllList.get(2).getPicture())
                                        .placeholder(R.mipmap.default_img)
                                        .error(R.mipmap.default_img)
                                        .crossFade()
                                        .into(mMajor3);
                                zhuanYeId3 = teachingAllList.get(2).getUuid();
                                zhuanYeName3 = teachingAllList.get(2).getName();
                                mMajorName3.setText(zhuanYeName3);
                            }
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Errors only end the progress and show a toast, and the slots keep their
                        // last state.
                        dismissProgress();
                        ToastUtils.show(getActivity(), "网络不给力");
                    }
                });
    }

    private void getTongzhi() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Sent with no parameters, under the tag tongzhi.
        HttpVolley.RequestPost(getActivity(), "http://www.bookapp.example/apptzhihuishujifenxiang/selectBeanByType.ph?",
                "tongzhi", params, new VolleyListener() {
                    @Override
                    public void onSuccess(String response) {
                        ResBean res = FastJsonUtils.getPerson(response, ResBean.class);
                        if ("40000".equals(res.getCode())) {
                            TongzhiBean bean = FastJsonUtils.getPerson(res.getResobj(), TongzhiBean.class);

                            // A parsed notice makes the line visible with a prefix and the notice
                            // title, and keeps its body and title for the tap. A null parse hides
                            // the line. A code other than "40000" leaves the line as it was.
                            if (bean != null) {
                                mtv_TongZhi.setVisibility(View.VISIBLE);
                                mtv_TongZhi.setText("通知：" + bean.getFxtitle());
                                TongzhiContent = bean.getFxcontent();
                                title = bean.getFxtitle();
                            } else {
                                mtv_TongZhi.setVisibility(View.GONE);
                            }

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

    private void getZixun() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Sent with no parameters, under the tag homezixun.
        HttpVolley.RequestPost(getActivity(), "http://www.bookapp.example/appTZhihuishujiInformation/selectBeanByLimit.ph?",
                "homezixun", params, new VolleyListener() {
                    @Override
                    public void onSuccess(String response) {
                        ResBean res = FastJsonUtils.getPerson(response, ResBean.class);
                        if ("40000".equals(res.getCode())) {
                            List<ZixunBean> bean =
                                    FastJsonUtils.getPersonList(res.getResobj(), ZixunBean.class);
                            zixunlist.clear();
                            if (bean != null) {
                                zixunlist.addAll(bean);
                                // Each successful reply with a list builds a new adapter over the
                                // same zixunlist and sets a fresh click listener.
                                zixunAdapter = new ZixunAdapter(getActivity(), zixunlist);
                                mlv_zixun.setAdapter(zixunAdapter);
                                mlv_zixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Reads the item from the list's own adapter at the tapped
                                        // position, and passes its detail and name under the keys
                                        // the notice tap also uses.
                                        ZixunBean bean = (ZixunBean) parent.getAdapter().getItem(position);
                                        Intent intent = new Intent(getActivity(), ZiXunActivity.class);
                                        intent.putExtra("DataContent", bean.getDetail());
                                        intent.putExtra("title", bean.getName());
                                        startActivity(intent);
                                    }
                                });
                            }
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
     * Public, unlike the other loaders. It sends the current user id from App as uuid and uses the
     * returned list only to decide whether the recommendation block is visible.
     */
    public void getBookRecommendList() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", App.getUid());

        HttpVolley.RequestPost(getActivity(), "http://www.bookapp.example/appTZhihuishujiTeachingmaterial/selectTeachingByRecommend.ph?",
                "homeRecommend", params, new VolleyListener() {
                    @Override
                    public void onSuccess(String response) {
                        ResBean res = FastJsonUtils.getPerson(response, ResBean.class);
                        if ("40000".equals(res.getCode())) {
                            List<MyBookBean> bean =
                                    FastJsonUtils.getPersonList(res.getResobj(), MyBookBean.class);
                            // A null or empty list hides all four views of the block, and any
                            // non-empty list shows them; a single book is enough. A code other
                            // than "40000" changes nothing.
                            if (bean != null && bean.size() > 0) {
                                tuijian_ll.setVisibility(View.VISIBLE);
                                tuijian_rl.setVisibility(View.VISIBLE);
                                tuijian_scrollView.setVisibility(View.VISIBLE);
                                tuijian_fenge.setVisibility(View.VISIBLE);
                            } else {
                                tuijian_ll.setVisibility(View.GONE);
                                tuijian_rl.setVisibility(View.GONE);
                                tuijian_scrollView.setVisibility(View.GONE);
                                tuijian_fenge.setVisibility(View.GONE);
                            }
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

}
