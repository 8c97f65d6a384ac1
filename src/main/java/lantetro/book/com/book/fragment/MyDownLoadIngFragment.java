/*
 * Shows the downloads stored in BookDB that are in the listed states, in a swipe list where each
 * row's swipe button deletes it. initData registers this fragment with EventBus and onDestroy
 * unregisters it. In between, progress events with code 1 update matching rows and the stored
 * size, and code 2 rereads the database. getData creates the adapter once over downingList. reLoad
 * and the delete action later refill that same list and hand it back to the adapter.
 */
package lantetro.book.com.book.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.liaoinstan.springview.widget.SpringView;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.MyDowningAdapter;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.eventbus.ProgressEvent;
import lantetro.book.com.book.utils.DensityUtils;
import lantetro.book.com.book.utils.FileUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.sideslip.SwipeMenu;
import lantetro.book.com.book.views.sideslip.SwipeMenuCreator;
import lantetro.book.com.book.views.sideslip.SwipeMenuItem;
import lantetro.book.com.book.views.sideslip.SwipeMenuListView;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Lists downloads whose state is 1, 2, 3 or 5, newest first. Rows update live from ProgressEvents.
 */
@ContentView(R.layout.fragment_download_ing)
public class MyDownLoadIngFragment extends BaseFragment {
    @ViewInject(R.id.lv_download_ing)
    private SwipeMenuListView mListView;
    @ViewInject(R.id.springView)
    private SpringView mSpringView;

    /**
     * Created once in getData. reLoad does nothing while it is still null.
     */
    private MyDowningAdapter adapter;
    /**
     * This same instance goes to the adapter, and the delete handler uses it to find the swiped
     * row's videoId by position.
     */
    private List<DownloadEntity> downingList = new ArrayList<>();

    @Override
    protected void initData() {
        // Pairs with unregister in onDestroy. Without this registration onEventMainThread is never
        // called.
        EventBus.getDefault().register(this);
        initListView();
        initRefresh();
        listener();
        getData();
    }

    private void listener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    // Item taps are handed to the adapter by position.
                    adapter.itemListener(position);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each posted ProgressEvent. Code 1 carries progress
     * for one file id, code 2 asks for a full reload, and other codes are ignored.
     */
    public void onEventMainThread(ProgressEvent event) {
        switch (event.getCode()) {
            case 1:

                Log.e("MyDownLoadIngFragment", event.getDownloadProgress() + "/" + event.getTotalSize());
                if (adapter != null) {
                    // Every adapter row whose videoId equals the event's file id gets the new
                    // progress and total and is redrawn in place at its index, without rebuilding
                    // the list.
                    for (DownloadEntity en : adapter.getList()) {
                        if (en.getVideoId().equals(event.getFileId())) {
                            en.setDownloadProgress(event.getDownloadProgress());
                            en.setVideoSize(event.getTotalSize());
                            adapter.updateView(adapter.getList().indexOf(en), mListView, en);
                        }
                    }
                }
                try {
                    // Only the total size is written back to the database row. The progress is set
                    // only on the adapter's in-memory entities.
                    DownloadEntity bean = BookDB.db.selector(DownloadEntity.class).where("videoId", "=", event.getFileId()).findFirst();
                    if (bean != null) {
                        bean.setVideoSize(event.getTotalSize());
                        BookDB.db.saveOrUpdate(bean);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                reLoad();
                break;
        }
    }

    private void reLoad() {
        try {
            // Matches states compared as the strings "1", "2", "3" and "5". getData uses the same
            // query.
            List<DownloadEntity> entities = BookDB.db.selector(DownloadEntity.class).where("downloadState", "=", "1").or
                    ("downloadState", "=", "2").or("downloadState", "=", "3").or("downloadState", "=", "5").findAll();
            if (entities != null) {
                // Nothing is refilled before getData has created the adapter.
                if (adapter != null) {
                    downingList.clear();
                    downingList.addAll(entities);
                    Collections.sort(downingList, new Comparator<DownloadEntity>() {
                        @Override
                        public int compare(DownloadEntity lhs, DownloadEntity rhs) {
                            // Comparing rhs to lhs gives descending order. With A less than B,
                            // compare(A, B) returns B.compareTo(A), which is greater than 0, so B
                            // comes first.
                            return rhs.getCreatetime().compareTo(lhs.getCreatetime());
                        }
                    });
                    adapter.setList(downingList);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    private void getData() {
        try {
            List<DownloadEntity> entities = BookDB.db.selector(DownloadEntity.class).where("downloadState", "=", "1").or
                    ("downloadState", "=", "2").or("downloadState", "=", "3").or("downloadState", "=", "5").findAll();
            // The adapter is created even with no matching rows, so later reloads through reLoad show
            // new downloads.
            if (entities != null && entities.size() > 0) {
                downingList.clear();
                downingList.addAll(entities);
                Collections.sort(downingList, new Comparator<DownloadEntity>() {
                    @Override
                    public int compare(DownloadEntity lhs, DownloadEntity rhs) {
                        return rhs.getCreatetime().compareTo(lhs.getCreatetime());
                    }
                });
            }
            // The guard keeps one adapter bound to downingList across repeated calls.
            if (adapter == null) {
                adapter = new MyDowningAdapter(getActivity(), downingList);
                mListView.setAdapter(adapter);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initListView() {
        mListView.setSwipeDirection(1);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#ff982b")));
                // set item width
                openItem.setWidth(DensityUtils.dp2px(getActivity(), 65));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(16);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };

        // Every row gets the same single delete button built by this creator.
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                try {
                    // The row is looked up again by videoId, so the check uses the state stored in
                    // the database rather than the in-memory copy.
                    DownloadEntity download = BookDB.db.selector(DownloadEntity.class).where("videoId", "=", downingList.get(position).getVideoId()).findFirst();
                    // State "1" refuses deletion with a toast. Any other state deletes the
                    // database row by videoId, removes the file named after the entry plus ".tmp",
                    // and rereads the list.
                    if ("1".equals(download.getDownloadState())) {
                        ToastUtils.show(getActivity(), "请暂停后再删除");
                    } else {
                        BookDB.db.delete(DownloadEntity.class, WhereBuilder.b("videoId", "=", downingList.get(position).getVideoId()));
                        FileUtils.delFile(downingList.get(position).getName() + ".tmp");
                        // Rereading re-sorts the list, so positions after a delete match the new
                        // order.
                        reLoad();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                return false;
            }

        });
    }

    private void initRefresh() {
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ToastUtils.show(getActivity(), "下拉刷新");
                // Neither refresh nor load-more fetches data here. Each shows a toast and closes
                // the spring view 1000 ms later through a Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSpringView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                ToastUtils.show(getActivity(), "上拉加载更多");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSpringView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        mSpringView.setType(SpringView.Type.FOLLOW);
    }
}
