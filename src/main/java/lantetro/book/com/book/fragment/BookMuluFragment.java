/*
 * Shows one book's details, its catalogue and a grid of recommended books, each fetched by a
 * tagged Volley POST request. setBookId starts the detail and recommendation requests. A
 * successful detail reply fills the header views and then requests the catalogue with type "1".
 * Tapping the more row requests it again with type "2". Catalogue rows open a resource list for
 * the chosen entry, grid items open another book's detail screen, and onDestroy cancels pending
 * requests by tag.
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.BookXiangQingActivity;
import lantetro.book.com.book.activites.ResourceListActivity;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 目录
 */
@ContentView(R.layout.fragment_book_mulu)
public class BookMuluFragment extends BaseFragment {

    @ViewInject(R.id.iv_book_pic)
    private ImageView mBookPic;//图书封面
    @ViewInject(R.id.tv_book_name)
    private TextView mBookName;//图书名称
    @ViewInject(R.id.tv_book_editor)
    private TextView mBookEditor;//编者
    @ViewInject(R.id.tv_book_money)
    private TextView mBookPrice;//图书价钱
    @ViewInject(R.id.tv_book_num)
    private TextView mBookNum;//图书编号
    @ViewInject(R.id.tv_book_publish)
    private TextView mBookPublish;//出版社
    @ViewInject(R.id.desc_collapse_tv)
    private CollapsibleTextView mBookIntro;//图书简介

    @ViewInject(R.id.listView)
    private MyListView mListView;
    @ViewInject(R.id.gridView)
    private MyGridView mGridView;

    /**
     * Row that loads the rest of the catalogue. The first catalogue reply shows it only when there
     * are at least 8 entries, and tapping it hides it again.
     */
    @ViewInject(R.id.lin_more)
    private LinearLayout mLinMore;

    private BookMuLuListViewAdapter listAdapter;
    private BookMuLuGridViewAdapter gridAdapter;

    /**
     * Backing list shared by the catalogue adapter. Every successful catalogue reply clears and
     * refills it, so a type "2" reply replaces the type "1" entries rather than adding to them.
     */
    private List<BookMuLuBean> listViewList = new ArrayList<>();
    private List<MyBookBean> gridViewList = new ArrayList<>();

    /**
     * Set only by setBookId. It is sent when the more row is tapped and passed to the resource
     * list as the "bookId" extra. The first catalogue request uses the uuid from the detail reply
     * instead.
     */
    private String bookId;

    private String bookUuid;


    @Override
    protected void initData() {
    }

    /**
     * Entry point for loading a book. Both replies write into injected views and call
     * getActivity(), so call this once the fragment is attached and its views are injected. The
     * two requests run independently and may answer in either order.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
        getDetail(bookId);//获取图书详情
        getHotRecommend(bookId);//获取热门图书
    }

    /**
     * The ll_back and fl_collect branches do nothing. For lin_more, the row is hidden before the
     * request so it cannot be tapped twice. Passing isFirst false leaves its visibility alone when
     * the reply arrives.
     */
    @Event({R.id.ll_back, R.id.fl_collect, R.id.lin_more})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                break;
            case R.id.fl_collect://收藏
                break;
            case R.id.lin_more:
                mLinMore.setVisibility(View.GONE);
                getMuluList(bookId, "2", false);
                break;
        }
    }

    /**
     * 图书详情
     *
     * @param bookId
     */
    private void getDetail(String bookId) {
        // The server looks the book up by the "uuid" parameter, filled with the id given to
        // setBookId.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", bookId);
        HttpVolley.RequestPost(getActivity(),
                "http://www.textbook-service.example/appTZhihuishujiTeachingmaterial/selectBeanById.ph?",
                "teachingDetail", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // "40000" is the only code treated as success. Any other code just shows the
                // placeholder intro, and the catalogue is then never requested.
                if ("40000".equals(res.getCode())) {
                    MyBookBean bean = FastJsonUtils.getPerson(res.getResobj(), MyBookBean.class);
                    Glide.with(getActivity()).load(bean.getCover())
                            .placeholder(R.mipmap.default_img)
                            .error(R.mipmap.default_img)
                            .crossFade()
                            .into(mBookPic);

                    mBookName.setText(bean.getName());
                    mBookEditor.setText(bean.getEditor());
                    mBookPrice.setText(bean.getPrice());
                    mBookNum.setText(bean.getBooknumber());
                    mBookPublish.setText(bean.getPublishcompany());
                    bookUuid = bean.getUuid();
                    mBookIntro.setFlag(false);
                    String intro = bean.getIntroduce();
                    // A null or empty introduction falls back to the same placeholder text used
                    // for a failed reply.
                    if (!TextUtils.isEmpty(intro)) {
                        mBookIntro.setDesc(bean.getIntroduce(), TextView.BufferType.NORMAL);
                    } else {
                        mBookIntro.setDesc("暂无简介", TextView.BufferType.NORMAL);
                    }


                    //请求目录
                    getMuluList(bean.getUuid(), "1", true);
                } else {
                    mBookIntro.setDesc("暂无简介", TextView.BufferType.NORMAL);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A failed detail request only shows a toast, so the header keeps whatever it
                // showed before and the catalogue is not loaded.
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }

    /**
     * 获取目录
     *
     * @param id
     * @param type
     * @param isFirst
     */
    private void getMuluList(String id, String type, final boolean isFirst) {
        // Every path clears the progress indicator. The success callback dismisses it whatever
        // code the reply carries, and the error callback dismisses it before the toast.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("teachuuid", id);
        params.put("type", type);
        HttpVolley.RequestPost(getActivity(),
                "http://www.textbook-service.example/appTZhihuishujiList/selectBeanByTeachuuid.ph?",
                "muluList", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<BookMuLuBean> bean = FastJsonUtils.getPersonList(res.getResobj(), BookMuLuBean.class);
                    listViewList.clear();
                    listViewList.addAll(bean);
                    // Row visibility is decided only on the first load. For example, 7 entries
                    // hide the more row and 8 or more show it.
                    if (isFirst) {
                        if (listViewList.size() < 8) {
                            mLinMore.setVisibility(View.GONE);
                        } else {
                            mLinMore.setVisibility(View.VISIBLE);
                        }
                    }

                    // A fresh adapter is built over the same list on each reply and the click
                    // listener is attached again. The list therefore always reflects the latest
                    // reply.
                    listAdapter = new BookMuLuListViewAdapter(getActivity(), listViewList);
                    mListView.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                    mListView.setOnItemClickListener(listListener);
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
     * Checks connectivity before opening the resource list. The tapped item is read back from the
     * adapter as a BookMuLuBean, and its uuid is sent as "muluId" together with this fragment's
     * bookId.
     */
    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (NetUtils.isNetworkConnected(getActivity())) {
                BookMuLuBean bean = (BookMuLuBean) parent.getAdapter().getItem(position);
                Intent i = new Intent(getActivity(), ResourceListActivity.class);
                i.putExtra("muluId", bean.getUuid());
                i.putExtra("bookId", bookId);
                startActivity(i);
            } else {
                ToastUtils.show(getActivity(), "您的网络不可用，请检查网络连接");
            }
        }
    };

    /**
     * 热门推荐
     *
     * @param bookId
     */
    private void getHotRecommend(String bookId) {
        // Requests books related to the given id under the "hotRecommend" tag. A successful reply
        // replaces gridViewList and rebinds the grid with a new adapter and gridListener. Failures
        // only show a toast.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", bookId);
        HttpVolley.RequestPost(getActivity(),
                "http://www.textbook-service.example/appTZhihuishujiTeachingmaterial/selectRandTeaching.ph?",
                "hotRecommend", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MyBookBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MyBookBean.class);
                    gridViewList.clear();
                    gridViewList.addAll(bean);
                    gridAdapter = new BookMuLuGridViewAdapter(getActivity(), gridViewList);
                    mGridView.setAdapter(gridAdapter);
                    mGridView.setOnItemClickListener(gridListener);
                    gridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }

    /**
     * Opens the detail screen for the tapped recommendation, passing its uuid and name. It then
     * finishes the host activity, so going back skips the book shown here. Without a connection it
     * only shows a toast.
     */
    private AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (NetUtils.isNetworkConnected(getActivity())) {
                MyBookBean bean = (MyBookBean) parent.getAdapter().getItem(position);
                Intent i = new Intent(getActivity(), BookXiangQingActivity.class);
                i.putExtra("bookId", bean.getUuid());
                i.putExtra("bookName", bean.getName());
                startActivity(i);
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), "您的网络不可用，请检查网络连接");
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are cancelled by tag, so each tag here must match the one passed to
        // RequestPost. A cancelled request delivers no callback into the destroyed fragment; a
        // request in flight while the fragment is only paused still delivers its reply.
        // Cancelling a tag that has nothing pending does nothing.
        App.getHttpQueue().cancelAll("teachingDetail");//图书详情
        // Tag of the catalogue request. It also covers a pending more-row request, since both use
        // the same tag.
        App.getHttpQueue().cancelAll("muluList");//章节
        App.getHttpQueue().cancelAll("hotRecommend");
        App.getHttpQueue().cancelAll("addCollect");
        App.getHttpQueue().cancelAll("deletebookshoucang");
        App.getHttpQueue().cancelAll("selectIsCollect");
    }
}
