/*
 * Shows a grid of textbooks loaded page by page from a server, filtered by three optional
 * criteria: a degree id, a major id and a publisher name. initData loads the option lists for the
 * three filters and the first page of books. Tapping a filter bar opens a dropdown popup of that
 * filter's options; picking one stores it in a field and reloads from page 1. Pull-to-refresh and
 * load-more gestures post messages to a Handler, which calls getTextBookList with the shared page
 * counter and the current filter fields. The list callbacks replace or extend textbookList, adjust
 * page, and stop the spring animation and progress indicator; tapping a book opens its detail
 * screen.
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import lantetro.book.com.book.activites.BookXiangQingActivity;
import lantetro.book.com.book.adapters.PublisherPopupAdapter;
import lantetro.book.com.book.adapters.TextBookAdapter;
import lantetro.book.com.book.adapters.TextbookMajorPopupAdapter;
import lantetro.book.com.book.adapters.TextbookXueliPopupAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.MajorBean;
import lantetro.book.com.book.bean.PublisherBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.TextBookBean;
import lantetro.book.com.book.bean.XueLiBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.DensityUtils;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ScreenUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_textbook)
public class TextBookFragment extends BaseFragment {
    /**
     * Holds the list of the popup opened most recently; showPopupWindow reassigns it each time it
     * runs.
     */
    ListView listView;
    /**
     * The item click handler dismisses the popup through this field, so it must point at the popup
     * currently shown.
     */
    private PopupWindow popupWindow;
    @ViewInject(R.id.gv_textbook)
    private GridView mGvTextBook;
    @ViewInject(R.id.springView)
    private SpringView mSpringView;
    @ViewInject(R.id.lin_xueLi)
    private LinearLayout mLinXueLi;
    @ViewInject(R.id.lin_zhuanYe)
    private LinearLayout mLinZhuanYe;
    @ViewInject(R.id.lin_publisher)
    private LinearLayout mLinPublisher;
    @ViewInject(R.id.tv_xueLi)
    private TextView mXueli;
    @ViewInject(R.id.tv_zhuanYe)
    private TextView mZhuanYe;
    @ViewInject(R.id.tv_publisher)
    private TextView mPublisher;

    /**
     * Null means no degree filter, and getTextBookList then leaves the degree parameter out of the
     * request.
     */
    private String xueLiId;
    /**
     * Null means no major filter, and the major parameter is left out.
     */
    private String zhuanYeId;
    /**
     * Starts as null, so the parameter is omitted. Clearing the filter sets it to an empty string
     * rather than null, so the publishcompany parameter is still sent. A selection stores the
     * displayed publisher name, not an id.
     */
    private String chubanshe;
    private TextBookAdapter textBookAdapter;
    /**
     * Every TextBookAdapter is built on this same list instance, so clear and addAll here change
     * what the grid shows once notifyDataSetChanged runs.
     */
    private List<TextBookBean.Resobj.Rows> textbookList = new ArrayList<TextBookBean.Resobj.Rows>();
    /**
     * One-based number of the last page requested. Load-more raises it before the request, a
     * failed load-more lowers it again, and a successful load-more overwrites it with the page the
     * server reports.
     */
    private int page = 1;
    /**
     * The filter option lists are filled by getXueLi, getMajor and getPublisher. getEvent checks
     * them for emptiness before opening a popup.
     */
    private List<XueLiBean> popupxueliList = new ArrayList<>();
    private List<MajorBean> popupMajorList = new ArrayList<>();
    private List<PublisherBean> popupPublisherList = new ArrayList<>();
    /**
     * Each popup adapter stays null until its filter request succeeds, and showPopupWindow
     * attaches an adapter only if it is non-null.
     */
    private TextbookXueliPopupAdapter textbookPopupAdapter=null;
    private TextbookMajorPopupAdapter textbookMajorPopupAdapter=null;
    private PublisherPopupAdapter publisherPopupAdapter=null;
    // LOAD_MORE: load the next page and append, REFRESH: reload from the first page
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            switch (msg.what) {
                case Constants.LOAD_MORE:
                    // page is read when the message is handled, so it already carries the
                    // increment made in onLoadmore.
                    getTextBookList(String.valueOf(page), Constants.LOAD_MORE, xueLiId, zhuanYeId, chubanshe);
                    break;
                case Constants.REFRESH:
                    getTextBookList("1", Constants.REFRESH, xueLiId, zhuanYeId, chubanshe);
                    break;


            }

        }
    };

    @Override
    protected void initData() {
        // The gesture listeners are wired before any request starts.
        initRefresh();

        // The three filter requests and the list request start together without waiting on each
        // other; each one shows and dismisses the progress indicator on its own.
        getXueLi();
        getMajor();
        getPublisher();
        // page is still 1 here, so this first call loads the first page with message type REFRESH,
        // replacing the list.
        getTextBookList(String.valueOf(page), Constants.REFRESH, xueLiId, zhuanYeId, chubanshe);

        mGvTextBook.setOnItemClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * xUtils routes clicks on the three filter bars to this method.
     */
    @Event(value = {R.id.lin_xueLi,R.id.lin_zhuanYe, R.id.lin_publisher})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_xueLi:
                // The popup opens only once the option list has items; otherwise a toast is shown.
                if (popupxueliList == null || popupxueliList.size()==0) {
                    ToastUtils.show(getActivity(),"暂没有学历分类");
                } else {
                    // The type codes are 1 for degree, 2 for major and 3 for publisher. Both
                    // showPopupWindow and its item listener branch on the same code.
                    showPopupWindow(1);
                }
                break;
            case R.id.lin_zhuanYe:
                if (popupMajorList == null || popupMajorList.size()==0) {
                    ToastUtils.show(getActivity(),"暂没有专业分类");
                } else {
                    showPopupWindow(2);
                }
                break;

            case R.id.lin_publisher:
                if (popupPublisherList == null || popupPublisherList.size()==0) {
                    ToastUtils.show(getActivity(),"暂没有出版社分类");
                } else {
                    showPopupWindow(3);
                }
                break;
        }
    }

    private void showPopupWindow(final int type) {
        int width = ScreenUtils.getScreenWidth(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_listview, null);
        // The popup is a third of the screen wide and 180dp tall. For example, a 1080px-wide
        // screen gives a 360px-wide popup and an offset of 54px.
        popupWindow = new PopupWindow(view, width / 3,
                DensityUtils.dp2px(getActivity(), 180.0F));
        // Focus, together with the background drawable, lets a touch outside the popup or the back
        // key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.resource_popup_bg));
        // An animation style of -1 selects the platform default animation.
        popupWindow.setAnimationStyle(-1);
        // The popup is shifted right by a twentieth of the screen width and 15px up, so it
        // overlaps the bottom of its filter bar.
        int offset = width / 20;
        if (type == 1) {
            popupWindow.showAsDropDown(mLinXueLi, offset, -15);
        } else if (type == 2) {
            popupWindow.showAsDropDown(mLinZhuanYe, offset, -15);
        } else if (type == 3) {
            popupWindow.showAsDropDown(mLinPublisher, offset, -15);
        }
        listView = (ListView) view.findViewById(R.id.lv_ppwind);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_top_view, null);
        // The header becomes row 0 and shifts every option down by one, which the click handler
        // undoes with position - 1.
        listView.addHeaderView(headerView);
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

            if (publisherPopupAdapter != null) {
                listView.setAdapter(publisherPopupAdapter);
                publisherPopupAdapter.notifyDataSetChanged();
            }
        }

        // The listener captures the final type, so one listener body serves all three filters.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position 0 is the header row that clears the filter
                if (position == 0) {
                    if (type == 1) {
                        mXueli.setText("适用对象");
                        xueLiId = null;
                    } else if (type == 2) {
                        mZhuanYe.setText("全部专业");
                        zhuanYeId = null;
                    } else if (type == 3) {
                        mPublisher.setText("全部出版社");
                        chubanshe = "";
                    }
                    // page is reset so that a later load-more continues from page 2 of the new
                    // filter.
                    page = 1;
                    getTextBookList("1", Constants.REFRESH, xueLiId, zhuanYeId, chubanshe);
                } else {
                    if (type == 1) {

                        // position - 1 skips the header row. For example, position 3 selects
                        // popupxueliList index 2.
                        mXueli.setText(popupxueliList.get(position - 1).getName());
                        xueLiId = popupxueliList.get(position - 1).getUuid();
                    } else if (type == 2) {
                        mZhuanYe.setText(popupMajorList.get(position - 1).getName());
                        zhuanYeId = popupMajorList.get(position - 1).getUuid();
                    } else if (type == 3) {
                        mPublisher.setText(popupPublisherList.get(position - 1).getPublishcompany());
                        // The publisher name is read back from the TextView, so the request
                        // filters by name.
                        chubanshe = mPublisher.getText().toString();
                    }
                    page = 1;
                    getTextBookList("1", Constants.REFRESH, xueLiId, zhuanYeId, chubanshe);
                }
                // The popup is dismissed after the reload request has been started.
                popupWindow.dismiss();
            }
        });
    }

    private void initRefresh() {
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Message REFRESH always asks for page "1" whatever the field holds, so
                        // resetting page after posting does not change the request.
                        handler.sendEmptyMessage(Constants.REFRESH);
                        page = 1;
                    }
                }).start();
            }

            @Override
            public void onLoadmore() {
                //加载更多
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Increment before posting message LOAD_MORE, because the handler reads the page
                        // field only when it handles the message; posting first could request the
                        // old page again.
                        page = page + 1;
                        handler.sendEmptyMessage(Constants.LOAD_MORE);
                    }
                }).start();
            }
        });

        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(getActivity()));
        mSpringView.setFooter(new DefaultFooter(getActivity()));
    }

    /**
     * Builds the form parameters, leaving out null filters, and posts them. The type argument
     * decides whether the result replaces the list (REFRESH) or is appended to it (LOAD_MORE). For
     * example, with only a major chosen and page "2", the request sends major and page, and
     * publishcompany only if chubanshe is non-null.
     */
    private void getTextBookList(String pageNum, final int type, String xueLiId, String zhuanYeId, String chubanshe) {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        if (xueLiId != null) {
            params.put("degree", xueLiId);
        }
        if (zhuanYeId != null) {
            params.put("major", zhuanYeId);
        }
        // An empty string passes this check and is sent.
        if (chubanshe != null) {
            params.put("publishcompany", chubanshe);
        }
        // The page parameter is always sent.
        params.put("page", pageNum);

        // The "textbook" tag matches the one that onDestroy cancels.
        HttpVolley.cachePost(getActivity(),
                "http://www.bookshop.example/appTZhihuishujiTeachingmaterial/selectBeanByDegreeAndMajorAndTypeNew.ph?",
                "textbook", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                TextBookBean res = FastJsonUtils.getPerson(result, TextBookBean.class);
                // Only the code string "40000" takes the success path; any other code goes to the
                // failure branch.
                if ("40000".equals(res.getCode())) {
                    if (Constants.REFRESH == type) {
                        textbookList.clear();
                        textbookList.addAll(res.getResobj().getRows());
                        if (textbookList != null && textbookList.size() > 0) {
                            // A non-empty refresh builds a fresh adapter on the shared list and
                            // attaches it to the grid.
                            textBookAdapter = new TextBookAdapter(getActivity(), textbookList);
                            mGvTextBook.setAdapter(textBookAdapter);
                            textBookAdapter.notifyDataSetChanged();
                        } else {
                            // On an empty result the list has already been cleared, so notifying
                            // the existing adapter empties the grid before the toast.
                            if (textBookAdapter != null) {
                                textBookAdapter.notifyDataSetChanged();
                            }
                            ToastUtils.show(getActivity(), "没有相关书籍");
                        }
                    } else if (Constants.LOAD_MORE == type) {
                        // Taking the page number from the response keeps the counter in step with
                        // what the server actually returned.
                        page = res.getResobj().getPage();
                        textbookList.addAll(res.getResobj().getRows());
                        if (textBookAdapter == null) {
                            textBookAdapter = new TextBookAdapter(getActivity(), textbookList);
                        }
                        // The grid's adapter wraps textbookList, so this notification shows the
                        // appended rows.
                        textBookAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (Constants.LOAD_MORE == type) {
                        // The page did not load, so the next load-more asks for it again.
                        page = page - 1;
                    }
                    ToastUtils.show(getActivity(), "获取数据失败");
                }
                // Both outcomes end here, so the progress indicator and the spring header or
                // footer always stop.
                dismissProgress();
                mSpringView.onFinishFreshAndLoad();
            }

            @Override
            public void onError(VolleyError error) {
                // Same rollback as the failure branch. For example, a failed load of page 3 sets
                // page back to 2, and the next load-more asks for 3 again.
                if (Constants.LOAD_MORE == type) {
                    page = page - 1;
                }
                mSpringView.onFinishFreshAndLoad();
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }

    /**
     * Handles taps on grid cells. It takes the tapped row from the grid adapter and starts the
     * detail activity with the book's uuid and name as extras.
     */
    AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            TextBookBean.Resobj.Rows bean=(TextBookBean.Resobj.Rows)adapterView.getAdapter().getItem(position);
            Intent intent=new Intent(getActivity(),BookXiangQingActivity.class);
            intent.putExtra("bookId",bean.getUuid());
            intent.putExtra("bookName",bean.getName());
            startActivity(intent);
        }
    };

    /**
     * Loads the degree options with no parameters. On success it replaces popupxueliList and
     * rebuilds its popup adapter; otherwise it shows a toast.
     */
    private void getXueLi() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        HttpVolley.cachePost(getActivity(), "http://www.bookshop.example/appTZhihuishujiDegree/selectListAppXia.ph?",
                "xueli", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // resobj is parsed again as a list of XueLiBean.
                    List<XueLiBean> bean = FastJsonUtils.getPersonList(res.getResobj(), XueLiBean.class);
                    popupxueliList.clear();
                    popupxueliList.addAll(bean);
                    textbookPopupAdapter= new TextbookXueliPopupAdapter(getActivity(), popupxueliList);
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
     * Loads the major options the same way as getXueLi, into popupMajorList and its adapter.
     */
    private void getMajor() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        HttpVolley.cachePost(getActivity(), "http://www.bookshop.example/appTZhihuishujiFenlei/selectListXiaByMajor.ph?",
                "major", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MajorBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MajorBean.class);
                    popupMajorList.clear();
                    popupMajorList.addAll(bean);
                    textbookMajorPopupAdapter=new TextbookMajorPopupAdapter(getActivity(),popupMajorList);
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
     * Loads the publisher options through RequestPost rather than cachePost. Unlike the other two
     * loaders, a non-success code only dismisses the progress indicator and shows no toast.
     */
    private void getPublisher() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        HttpVolley.RequestPost(getActivity(),
                "http://www.bookshop.example/appTZhihuishujiTeachingmaterial/selectPublishcompany.ph?", "PUBLISHER",
                params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<PublisherBean> bean = FastJsonUtils.getPersonList(res.getResobj(), PublisherBean.class);
                    popupPublisherList.clear();
                    popupPublisherList.addAll(bean);
                    publisherPopupAdapter=new PublisherPopupAdapter(getActivity(),popupPublisherList);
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
     * Cancels any requests still queued for this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // These tags must match the ones passed to cachePost and RequestPost, or the pending
        // requests are not cancelled when the fragment is destroyed.
        App.getHttpQueue().cancelAll("xueli");
        App.getHttpQueue().cancelAll("major");
        App.getHttpQueue().cancelAll("PUBLISHER");
        App.getHttpQueue().cancelAll("textbook");

    }
}
