/*
 * Shows a two-pane browser for one textbook: categories fetched for bookId on the left, paged
 * resources of the selected category on the right, and a way to queue a resource for download.
 * getType fills the left list, selects row 0 and calls getTypeResource, which replaces or appends
 * the right list by its REFRESH or LOAD_MORE mode. Pull gestures start a worker thread that only
 * adjusts the shared page counter and posts to a Handler, whose handleMessage sends the request.
 * downloadkejian checks the network, may ask for confirmation, then goDownload records the
 * resource in BookDB and may start DownloadService.
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.OtherTypeAdapter;
import lantetro.book.com.book.adapters.OtherTypeResoutceAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.OtherTypeBean;
import lantetro.book.com.book.bean.OtherTypeResourceBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.dialog.AlertTwoBtnDialog;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.service.DownloadService;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.utils.UUIDUtils;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 左侧分类列表，右侧分类资源列表
 */
@ContentView(value = R.layout.fragment_book_other)
public class BookOtherFragment extends BaseFragment {

    @ViewInject(value = R.id.sp_type)
    SpringView spType;//刷新View
    @ViewInject(R.id.lv_type)
    ListView lvType;
    @ViewInject(value = R.id.sp_type_resource)
    SpringView spTypeResource;//刷新View
    @ViewInject(R.id.lv_type_resource)
    ListView lvTypeResource;
    @ViewInject(R.id.tv_no_type)
    TextView tv_no_type;//没有数据显示
    @ViewInject(R.id.tv_no_type_resource)
    TextView tv_no_type_resource;//没有数据显示
    private OtherTypeAdapter otherTypeAdapter;
    private OtherTypeResoutceAdapter otherTypeResoutceAdapter;
    /**
     * Backs the left adapter; getType clears and refills this same list instance before building a
     * new adapter over it.
     */
    private List<OtherTypeBean> typelist = new ArrayList<>();
    /**
     * Backs the right adapter; positions passed to downloadkejian index into this list, so it must
     * match what the right ListView shows.
     */
    private List<OtherTypeResourceBean.RowsBean> typeresourcelist = new ArrayList<>();
    /**
     * Category whose resources are shown; the handler-driven refresh and load-more requests reuse
     * it, so it is set on every category selection before the request.
     */
    private String typeId;
    /**
     * Holds the most recently parsed resource page, overwritten by each successful getTypeResource
     * response.
     */
    OtherTypeResourceBean bean;
    /**
     * One counter shared by both lists; getType's first right-pane load and every resource request
     * read it, so each category change resets it to 1.
     */
    private int page = 1;//页码 （多分页用）
    /**
     * Starts at -1 so the first tap on any row loads; getType sets it to 0 because it already
     * loads row 0 itself.
     */
    private int selectedPosition = -1;//选中位置

    /**
     * Must be set through setBookId before initData runs, since getType sends it as teachinguuid.
     */
    private String bookId;//教材Id

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // 刷新获取数据
        initRefreshType();
        initRefreshTypeResource();
        // 动态查询所有分类
        getType(bookId);
        // Taps on the already selected row are ignored, so re-tapping does not refetch page 1 of
        // the same category.
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedPosition != position) {
                    selectedPosition = position;
                    otherTypeAdapter.setSelectItem(position);
                    OtherTypeBean bean = (OtherTypeBean) parent.getAdapter().getItem(position);
                    typeId = bean.getUuid();
                    page = 1;
                    // Page 1 is requested directly, matching the reset of page just above, and
                    // REFRESH mode replaces the old category's rows.
                    getTypeResource(typeId, String.valueOf(1), Constants.REFRESH);
                    otherTypeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment; the
     * pull callbacks' worker threads only post here and getType starts from handleMessage.
     */
    private Handler handlerType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both gestures reload the whole category list, because getType has no paging of its
            // own.
            switch (msg.what) {
                case Constants.LOAD_MORE:
                    // 加载更多
                    getType(bookId);
                    break;
                case Constants.REFRESH:
                    // 刷新
                    getType(bookId);
                    break;
            }
        }
    };

    private void initRefreshType() {
        spType.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        handlerType.sendEmptyMessage(Constants.REFRESH);
                    }
                }).start();
            }

            @Override
            public void onLoadmore() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more on the category list resets page rather than advancing it, so
                        // it acts as a second refresh.
                        page = 1;
                        handlerType.sendEmptyMessage(Constants.LOAD_MORE);
                    }
                }).start();
            }
        });
        spType.setType(SpringView.Type.FOLLOW);

    }

    /**
     * On code "40000" it replaces typelist, builds a new adapter, selects row 0 and loads that
     * category's resources; on an empty result it shows tv_no_type and hides both refresh views;
     * on another code it only toasts. Every path ends the pull animation.
     */
    private void getType(String bookId) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("teachinguuid", bookId);//教材的uuid
        HttpVolley.RequestPost(getActivity(), "http://www.server.example/appTZhihuishujiOthercategory/selectBeanForPageApp.ph?", "quanbufenlie", map, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<OtherTypeBean> bean = FastJsonUtils.getPersonList(res.getResobj(), OtherTypeBean.class);//resobj对象的json
                    typelist.clear();
                    typelist.addAll(bean);
                    if (typelist != null && typelist.size() > 0) {
                        tv_no_type.setVisibility(View.GONE);
                        spType.setVisibility(View.VISIBLE);
                        // A fresh adapter is built on each load rather than reused; the null check
                        // in the empty branch covers the case where no adapter has been built yet.
                        otherTypeAdapter = new OtherTypeAdapter(getActivity(), typelist);
                        lvType.setAdapter(otherTypeAdapter);
                        lvType.setItemsCanFocus(true);//设置listview可获取焦点  button可点击
                        otherTypeAdapter.setSelectItem(0);
                        selectedPosition = 0;
                        //第一次加载右侧数据 显示
                        typeId = typelist.get(0).getUuid();
                        // Uses the shared page, which a category refresh has just set to 1; for
                        // example, after loading page 3 of resources, a category refresh resets it
                        // to 1 and this requests page 1 again.
                        getTypeResource(typelist.get(0).getUuid(), String.valueOf(page), Constants.REFRESH);
                        otherTypeAdapter.notifyDataSetChanged();
                    } else {
                        //防止空指针异常
                        if (otherTypeAdapter != null) {
                            otherTypeAdapter.notifyDataSetChanged();
                        }
                        tv_no_type.setVisibility(View.VISIBLE);
                        spType.setVisibility(View.GONE);
                        spTypeResource.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(getActivity(), "查询类别失败");
                }
                spType.onFinishFreshAndLoad();
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                spType.onFinishFreshAndLoad();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }

    /**
     * Reads page and typeId at message time, so the increment done on the worker thread is already
     * applied when the request is built.
     */
    private Handler handlerTypeResource = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.LOAD_MORE:
                    // 加载更多
                    getTypeResource(typeId, String.valueOf(page), Constants.LOAD_MORE);
                    break;
                case Constants.REFRESH:
                    // 刷新
                    getTypeResource(typeId, String.valueOf(page), Constants.REFRESH);
                    break;
            }
        }
    };

    private void initRefreshTypeResource() {
        spTypeResource.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        handlerTypeResource.sendEmptyMessage(Constants.REFRESH);
                    }
                }).start();

            }

            @Override
            public void onLoadmore() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Advances to the next page before posting; if the request fails,
                        // getTypeResource steps it back.
                        page++;
                        handlerTypeResource.sendEmptyMessage(Constants.LOAD_MORE);
                    }
                }).start();
            }
        });
        spTypeResource.setType(SpringView.Type.FOLLOW);
        spTypeResource.setHeader(new DefaultHeader(getActivity()));
        spTypeResource.setFooter(new DefaultFooter(getActivity()));
    }

    /*
    *查询分类资源
    * */
    private void getTypeResource(String typeId, final String page, final int upOrDown) {
        Map<String, String> map = new HashMap<>();
        map.put("othercategoryuuid", typeId);//唯一标识
        map.put("page", page);//页码
        HttpVolley.RequestPost(getActivity(), "http://www.server.example/appTZhihuishujiOtherresource/selectBeanForPageApp.ph?", "quanbufenlieziyuan", map, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    bean = FastJsonUtils.getPerson(res.getResobj(), OtherTypeResourceBean.class);//resobj对象的json
                    if (Constants.REFRESH == upOrDown) {
                        //刷新操作
                        typeresourcelist.clear();
                        // A refresh that returns no rows leaves the list empty and hides the right
                        // refresh view, so pulling on it is no longer possible until another
                        // category is chosen.
                        typeresourcelist.addAll(bean.getRows());
                        if (typeresourcelist != null && typeresourcelist.size() > 0) {
                            tv_no_type_resource.setVisibility(View.GONE);
                            tv_no_type.setVisibility(View.GONE);
                            spTypeResource.setVisibility(View.VISIBLE);
                            otherTypeResoutceAdapter = new OtherTypeResoutceAdapter(getActivity(), typeresourcelist, BookOtherFragment.this);
                            lvTypeResource.setAdapter(otherTypeResoutceAdapter);
                            lvType.setItemsCanFocus(true);//设置listview可获取焦点  button可点击
                            otherTypeResoutceAdapter.notifyDataSetChanged();
                        } else {
                            //防止空指针异常
                            if (otherTypeResoutceAdapter != null) {
                                otherTypeResoutceAdapter.notifyDataSetChanged();
                            }
                            tv_no_type_resource.setVisibility(View.VISIBLE);
                            tv_no_type.setVisibility(View.GONE);
                            spTypeResource.setVisibility(View.GONE);
                        }
                    } else if (Constants.LOAD_MORE == upOrDown) {
                        //加载更多
                        typeresourcelist.addAll(bean.getRows());
                        if (otherTypeResoutceAdapter == null) {
                            otherTypeResoutceAdapter = new OtherTypeResoutceAdapter(getActivity(), typeresourcelist, BookOtherFragment.this);
                            lvTypeResource.setAdapter(otherTypeResoutceAdapter);
                        }
                        otherTypeResoutceAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (Constants.LOAD_MORE == upOrDown) {
                        // 加载失败，下次加载更多仍请求这一页
                        BookOtherFragment.this.page--;
                    }
                    ToastUtils.show(getActivity(), "查询资源失败");
                }
                spTypeResource.onFinishFreshAndLoad();
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                if (Constants.LOAD_MORE == upOrDown) {
                    // Same step back as for a non-40000 answer, so a network failure also keeps
                    // the next load-more on the page that failed.
                    BookOtherFragment.this.page--;
                }
                dismissProgress();
                spTypeResource.onFinishFreshAndLoad();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }

    /**
     * 教材ID
     *
     * @param bookId
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消该标签的请求
        App.getHttpQueue().cancelAll("quanbufenlie");
        //取消该标签的请求
        App.getHttpQueue().cancelAll("quanbufenlieziyuan");
    }

    /**
     * On wifi it downloads at once; otherwise one of two confirmation dialogs, chosen by wifiOr4G,
     * runs goDownload only when the OK button is pressed. Both dialogs act the same and differ
     * only in their text.
     */
    public void downloadkejian(final int position) {
        if (isWifi()) {
            goDownload(position);
        } else {
            if (wifiOr4G()) {
                final AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(getActivity(), R.style.centerDialog_style);
                dialog.setInfo("您已打开数据流量开关，非WIFI模式下是否下载");
                dialog.setOkBtnText("继续下载");
                dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goDownload(position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                final AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(getActivity(), R.style.centerDialog_style);
                dialog.setInfo("您目前处于非WIFI环境，下载资源会产生较大流量使用，建议您连接到WIFI后再下载");
                dialog.setOkBtnText("继续下载");
                dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goDownload(position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Stores at most one DownloadEntity per resource, keyed by videoId equal to the resource uuid;
     * a second request for the same resource only shows a toast. When selectDownList() returns
     * true the entity is saved with state "3" and nothing starts; otherwise it is saved with state
     * "1" and DownloadService is started with the downloadStart action and the videoId. A
     * DbException is printed and nothing else is reported to the user.
     */
    private void goDownload(int position) {

        //下载
        try {
            DownloadEntity info = BookDB.db.selector(DownloadEntity.class).where("videoId", "=", typeresourcelist.get(position).getUuid()).findFirst();
            if (info == null) {
                DownloadEntity entity = new DownloadEntity();
                entity.set_id(UUIDUtils.getPrimaryKeyUuid().toString());
                entity.setVideoId(typeresourcelist.get(position).getUuid());//唯一标识
                entity.setUid(App.getUid());//用户标识
                entity.setName(typeresourcelist.get(position).getName());//名字
                entity.setCreatetime(new Date());//创建时间
                entity.setFileLink(typeresourcelist.get(position).getFile());//资源链接
                entity.setCover(typeresourcelist.get(position).getPicture());//资源图片连接
                if (selectDownList()) {
                    entity.setDownloadState("3");
                    ToastUtils.show(getActivity(), "成功加入下载列表");
                } else {
                    entity.setDownloadState("1");
                    // 通过Intent把资源id传给下载服务
                    Intent it = new Intent(getActivity(), DownloadService.class);
                    it.putExtra("videoId", typeresourcelist.get(position).getUuid());
                    it.setAction(Constants.downloadStart);
                    // The service receives only the videoId, while the entity is saved just below,
                    // so the two steps run in that order inside the same call.
                    getActivity().startService(it);
                    ToastUtils.show(getActivity(), "正在下载，可去我的下载中查看");
                }
                entity.setFormat("0");
                // The entity is saved only after its state is chosen, so the stored record carries
                // "3" or "1" along with format "0".
                BookDB.db.save(entity);
            } else {
                ToastUtils.show(getActivity(), "不可重复下载");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
