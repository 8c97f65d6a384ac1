/*
 * Drives the home screen's four sections: a banner, a row of the user's collected books, a row of
 * recommended books and a list of resources. Each public get method posts a request through
 * HttpVolley.cachePost and parses the ResBean reply with FastJsonUtils. Only when the code is
 * "40000" does it refill a field list and rebuild or rebind its section; the collected-books
 * loader also handles "40099". The views come in through the constructor. The context must be a
 * BaseActivity, because progress and some toasts go through that cast. Taps check the network
 * first, then open an activity or post an event.
 */
package lantetro.book.com.book.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.ADInfoActivity;
import lantetro.book.com.book.activites.BookMuLuActivity;
import lantetro.book.com.book.activites.BookXiangQingActivity;
import lantetro.book.com.book.activites.VideoOnLineActivity;
import lantetro.book.com.book.adapters.HomeBottomAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.GoodResourceBean;
import lantetro.book.com.book.bean.HomeBannerBean;
import lantetro.book.com.book.bean.MyBookBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.eventbus.MyEvent;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.DensityUtils;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.NetUtils;
import lantetro.book.com.book.utils.RegexUtils;
import lantetro.book.com.book.utils.ScreenUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.Banner;
import lantetro.book.com.book.views.MyListView;

public class HomeController {

    private static final String TAG = "HomeController";
    /**
     * Backing lists, each cleared and refilled by its loader. myBookList keeps its old entries
     * when a reply is empty, because defaultMyBook runs instead.
     */
    private List<String> bannerList = new ArrayList<>();
    private List<MyBookBean> myBookList = new ArrayList<>();
    private List<MyBookBean> bookRecommendList = new ArrayList<>();
    private List<GoodResourceBean> goodResourceList = new ArrayList<>();
    private Context context;
    private LinearLayout mLinMyBook;
    private LinearLayout mLinBookRecommend;
    private Banner banner;
    private MyListView mLvGoodResource;
    private HomeBottomAdapter bottomAdapter;
    private PercentLinearLayout mBookParentView;

    /**
     * Stores the context and target views without touching them; nothing loads until a get method
     * is called. The context is later cast to BaseActivity, so passing any other Context fails
     * with ClassCastException at the first such call.
     */
    public HomeController(Context context, LinearLayout mLinMyBook, LinearLayout mLinBookRecommend, Banner banner, MyListView mLvGoodResource, PercentLinearLayout mBookParentView) {
        this.context = context;
        this.mLinMyBook = mLinMyBook;
        this.mLinBookRecommend = mLinBookRecommend;
        this.banner = banner;
        this.mLvGoodResource = mLvGoodResource;
        this.mBookParentView = mBookParentView;
    }

    /*
    * 获取加载轮播数据
    * */
    public void getBannerImages() {
        String url = "http://www.server.example/appTZhihuishujiCarouselpicture/" +
                "selectBeanApp.ph?";
        Map<String, String> params = new HashMap<>();
        // Sends no parameters, and unlike the other loaders it shows no progress dialog.
        HttpVolley.cachePost(context, url, "homeBanner", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // Kept final because the click listener below looks up the link in this parsed
                    // list, not in bannerList.
                    final List<HomeBannerBean> bean = FastJsonUtils.getPersonList(res.getResobj(), HomeBannerBean.class);
                    bannerList.clear();
                    for (HomeBannerBean bannerBean : bean) {
                        bannerList.add(bannerBean.getPicture());
                    }
                    // The banner is configured and given its images again on every successful
                    // load.
                    banner.setDelayTime(4000);
                    banner.setIndicatorGravity(6);
                    banner.setBannerStyle(1);
                    banner.setImages(bannerList);
                    banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                        @Override
                        public void OnBannerClick(View view, int position) {
                            // Subtracts one from the click position, so Banner positions are
                            // treated as starting at 1: a tap reported as position 1 reads bean
                            // index 0.
                            final String link = bean.get(position - 1).getLink();
                            // The checks run in order. No network shows a toast. A non-empty link
                            // that fails RegexUtils.checkURL shows a URL error. Only a non-empty
                            // valid link opens ADInfoActivity, and an empty link does nothing.
                            if (!NetUtils.isNetworkConnected(context)) {
                                ((BaseActivity) context).showToast(TAG, "您的网络不可用，请检查网络连接");
                            } else if (!TextUtils.isEmpty(link) && !RegexUtils.checkURL(link)) {
                                ((BaseActivity) context).showToast(TAG, "url链接异常");
                            } else if (!TextUtils.isEmpty(link)) {
                                Intent intent = new Intent(context, ADInfoActivity.class);
                                intent.putExtra("url", link);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On failure the banner keeps its previous images; only a toast is shown.
                ToastUtils.show(context, "网络不给力");
            }
        });
    }

    /*
    * 获取"我的收藏"数据
    * */
    public void getMyBookList() {
        ((BaseActivity) context).showProgress();
        String url = "http://www.server.example/appTZhihuishujiTeachingmaterial/selectBeanByCollection.ph?";
        Map<String, String> params = new HashMap<>();
        // The collection lookup is keyed by App.getUid(), sent as collectionuuid.
        params.put("collectionuuid", App.getUid());
        HttpVolley.cachePost(context, url, "myBook", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Only codes "40000" and "40099" change the view. Any other code leaves the
                // section's visibility and content as they were, but the progress dialog is still
                // dismissed.
                if ("40000".equals(res.getCode())) {
                    List<MyBookBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MyBookBean.class);
                    // A null or empty list shows the empty row, whose tap leads to the textbook tab.
                    if (bean != null && bean.size() > 0) {
                        myBookList.clear();
                        myBookList.addAll(bean);
                        initMyBookLayout(myBookList);
                    } else {
                        defaultMyBook();
                    }
                    mBookParentView.setVisibility(View.VISIBLE);
                } else if ("40099".equals(res.getCode())) {
                    // Handled like an empty list: placeholders are drawn and the section is made
                    // visible.
                    defaultMyBook();
                    mBookParentView.setVisibility(View.VISIBLE);
                }
                ((BaseActivity) context).dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                // A failed request hides the whole collected-books section instead of showing
                // placeholders.
                mBookParentView.setVisibility(View.GONE);
                ((BaseActivity) context).dismissProgress();
                ToastUtils.show(context, "网络不给力");
            }
        });
    }

    /**
     * Builds one tile per book inside mLinMyBook after clearing it, then attaches click handlers
     * in a second pass over the saved tile array. Each tile is a third of the screen width, and
     * its cover is 32% of that width tall. On a 1080 px screen a tile is 360 px wide and the cover
     * 345 px high (1080 * 32 / 100 with integer division).
     */
    private void initMyBookLayout(final List<MyBookBean> myBookList) {
        LinearLayout[] myBookLin = new LinearLayout[myBookList.size()];
        mLinMyBook.removeAllViews();
        for (int i = 0; i < myBookList.size(); i++) {
            LinearLayout lin = new LinearLayout(context);
            int width = ScreenUtils.getScreenWidth(context);
            lin.setLayoutParams(new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.MATCH_PARENT));
            lin.setPadding(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 12), 0);
            // View ids are the list indices 0 to n-1, so the same ids recur in the recommended row
            // and the placeholder row.
            lin.setId(i);
            lin.setOrientation(LinearLayout.VERTICAL);
            lin.setGravity(Gravity.CENTER);
            myBookLin[i] = lin;
            ImageView img = new ImageView(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 32 / 100));
            img.setScaleType(ImageView.ScaleType.FIT_XY);

            // A cover that is missing or fails to load shows default_img, which is also shown
            // while loading.
            Glide.with(context).load(myBookList.get(i).getCover())
                    .error(R.mipmap.default_img)
                    .placeholder(R.mipmap.default_img)
                    .crossFade()
                    .into(img);

            lin.addView(img);
            TextView txt = new TextView(context);
            txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            txt.setPadding(0, DensityUtils.dp2px(context, 8), 0, 0);
            txt.setTextSize(14);
            // Long names are cut to one line with a trailing ellipsis.
            txt.setMaxLines(1);
            txt.setEllipsize(TextUtils.TruncateAt.END);
            txt.setTextColor(Color.parseColor("#333333"));
            txt.setText(myBookList.get(i).getName());
            lin.addView(txt);
            mLinMyBook.addView(lin);
        }
        for (int i = 0; i < myBookLin.length; i++) {
            // The index is copied into a final local so each anonymous listener keeps its own
            // position.
            final int index = i;
            myBookLin[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetUtils.isNetworkConnected(context)) {
                        ToastUtils.show(context, "您的网络不可用，请检查网络连接");
                    } else {
                        Intent intent = new Intent(context, BookMuLuActivity.class);
                        // Opens BookMuLuActivity with the book's uuid and name as bookId and
                        // bookName.
                        intent.putExtra("bookId", myBookList.get(index).getUuid());
                        intent.putExtra("bookName", myBookList.get(index).getName());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    //默认我的图书
    private void defaultMyBook() {
        // Draws exactly three placeholder tiles, each a third of the screen wide, with
        // default_no_collect filling the whole tile.
        LinearLayout[] linearLayouts = new LinearLayout[3];
        mLinMyBook.removeAllViews();
        for (int i = 0; i < 3; i++) {
            LinearLayout lin = new LinearLayout(context);
            int width = ScreenUtils.getScreenWidth(context);
            lin.setLayoutParams(new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.MATCH_PARENT));
            lin.setPadding(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 10));
            lin.setId(i);
            lin.setOrientation(LinearLayout.VERTICAL);
            lin.setGravity(Gravity.CENTER);
            linearLayouts[i] = lin;
            ImageView img = new ImageView(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.FIT_XY);

            Glide.with(context).load(R.mipmap.default_no_collect)
                    .crossFade()
                    .into(img);

            lin.addView(img);
            mLinMyBook.addView(lin);
        }
        for (int i = 0; i < linearLayouts.length; i++) {
            linearLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetUtils.isNetworkConnected(context)) {
                        ToastUtils.show(context, "您的网络不可用，请检查网络连接");
                    } else {
                        // Rather than starting an activity here, it posts a MyEvent carrying
                        // Constants.HOME_TO_TEACHING_CODE on the default EventBus for a subscriber
                        // to act on.
                        MyEvent event = new MyEvent();
                        event.setCode(Constants.HOME_TO_TEACHING_CODE);
                        EventBus.getDefault().post(event);
                    }
                }
            });
        }
    }

    /*
      * 获取"书籍"数据
      * */
    public void getBookRecommendList() {
        ((BaseActivity) context).showProgress();
        String url = "http://www.server.example/appTZhihuishujiTeachingmaterial/selectTeachingByRecommend.ph?";
        Map<String, String> params = new HashMap<>();
        // Recommendations are requested with App.getUid() sent as uuid.
        params.put("uuid", App.getUid());
        HttpVolley.cachePost(context, url, "bookRecommend", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MyBookBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MyBookBean.class);
                    // The list is cleared before the null check, so a null parse result leaves the
                    // row empty rather than keeping old books. Codes other than "40000" leave the
                    // row untouched.
                    bookRecommendList.clear();
                    if (bean != null) {
                        bookRecommendList.addAll(bean);
                    }
                    initBookRecommend(bookRecommendList);
                }
                ((BaseActivity) context).dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                ((BaseActivity) context).dismissProgress();
                ToastUtils.show(context, "网络不给力");
            }
        });
    }

    /**
     * Uses the same tile layout as initMyBookLayout, but covers fall back to default_img_200_240
     * and a tap opens BookXiangQingActivity instead of BookMuLuActivity.
     */
    private void initBookRecommend(final List<MyBookBean> bookRecommendList) {
        LinearLayout[] bookRecommendLin = new LinearLayout[bookRecommendList.size()];
        mLinBookRecommend.removeAllViews();
        for (int i = 0; i < bookRecommendList.size(); i++) {
            LinearLayout lin = new LinearLayout(context);
            int width = ScreenUtils.getScreenWidth(context);
            lin.setLayoutParams(new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.MATCH_PARENT));
            lin.setPadding(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 12), 0);
            lin.setId(i);
            lin.setOrientation(LinearLayout.VERTICAL);
            lin.setGravity(Gravity.CENTER);
            bookRecommendLin[i] = lin;
            ImageView img = new ImageView(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 32 / 100));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder is set directly as well as through Glide, so the tile shows it
            // before the Glide request is made.
            img.setImageResource(R.mipmap.default_img_200_240);
            Glide.with(context).load(bookRecommendList.get(i).getCover())
                    .error(R.mipmap.default_img_200_240)
                    .placeholder(R.mipmap.default_img_200_240)
                    .crossFade()
                    .into(img);
            lin.addView(img);
            TextView txt = new TextView(context);
            txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            txt.setTextSize(14);
            txt.setMaxLines(1);
            txt.setEllipsize(TextUtils.TruncateAt.END);
            txt.setPadding(0, DensityUtils.dp2px(context, 8), 0, 0);
            txt.setTextColor(Color.parseColor("#333333"));
            txt.setText(bookRecommendList.get(i).getName());
            lin.addView(txt);
            mLinBookRecommend.addView(lin);
        }
        for (int i = 0; i < bookRecommendLin.length; i++) {
            final int index = i;
            bookRecommendLin[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetUtils.isNetworkConnected(context)) {
                        ToastUtils.show(context, "您的网络不可用，请检查网络连接");
                    } else {
                        Intent intent = new Intent(context, BookXiangQingActivity.class);
                        intent.putExtra("bookId", bookRecommendList.get(index).getUuid());
                        intent.putExtra("bookName", bookRecommendList.get(index).getName());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /*
      * 获取"好资源"数据
      * */
    public void getGoodResourceLIst() {
        ((BaseActivity) context).showProgress();
        String url = "http://www.server.example/appTZhihuishujiResource/selectResourceListApp.ph?";
        Map<String, String> params = new HashMap<>();
        // Resources are requested with no parameters.
        HttpVolley.cachePost(context, url, "goodResource", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<GoodResourceBean> bean = FastJsonUtils.getPersonList(res.getResobj(), GoodResourceBean.class);
                    goodResourceList.clear();
                    if (bean != null) {
                        goodResourceList.addAll(bean);
                    }
                    // Each successful load builds a new HomeBottomAdapter over the shared
                    // goodResourceList and reattaches the item listener.
                    bottomAdapter = new HomeBottomAdapter(context, goodResourceList);
                    mLvGoodResource.setAdapter(bottomAdapter);
                    mLvGoodResource.setOnItemClickListener(listener);
                }
                ((BaseActivity) context).dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                ((BaseActivity) context).dismissProgress();
                ToastUtils.show(context, "网络不给力");
            }
        });
    }

    /**
     * Field-initialised listener shared across loads. It reads the tapped item from the list's
     * adapter and casts it to GoodResourceBean, so it relies on that adapter returning the bean at
     * the tapped position. The bean's uuid, name and format go to VideoOnLineActivity as uuid,
     * titleName and resourceType.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (!NetUtils.isNetworkConnected(context)) {
                ToastUtils.show(context, "您的网络不可用，请检查网络连接");
            } else {
                GoodResourceBean bean = (GoodResourceBean) adapterView.getAdapter().getItem(position);
                Intent intent = new Intent(context, VideoOnLineActivity.class);
                intent.putExtra("uuid", bean.getUuid());
                intent.putExtra("titleName", bean.getName());
                intent.putExtra("resourceType", bean.getFormat());
                context.startActivity(intent);
            }
        }
    };
}
