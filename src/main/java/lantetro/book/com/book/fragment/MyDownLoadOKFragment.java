/*
 * Shows the downloads stored in BookDB whose downloadState is 4 in a swipe-menu list. Tapping a
 * row opens the file, and a swiped button deletes it. Data flows from BookDB queries into the
 * shared list field, which the adapter displays: getData builds a new adapter, while reLoad hands
 * a freshly queried list to the existing one. A ProgressEvent with code 2, delivered through
 * EventBus between initData and onDestroy, triggers getData again. Taps first check that the named
 * file exists, then send format "0" to the PDF viewer and any other format to the video screen.
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.liaoinstan.springview.widget.SpringView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.PDFActivity;
import lantetro.book.com.book.activites.VideoOnLineActivity;
import lantetro.book.com.book.adapters.MyDownLoadOKAdapter;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.dialog.AlertTwoBtnDialog;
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
 * 下载完成
 */
@ContentView(R.layout.fragment_download_ok)
public class MyDownLoadOKFragment extends BaseFragment {

    @ViewInject(R.id.springView)
    private SpringView mSpringView;

    @ViewInject(R.id.lv_download_ok)
    private SwipeMenuListView mListView;

    private MyDownLoadOKAdapter adapter;

    /**
     * Backing list shared with the adapter. getData refills it in place, but reLoad replaces it
     * with the query result, so the swipe-menu listener indexes whichever list object is current.
     */
    private List<DownloadEntity> list = new ArrayList<>();

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so events stop reaching the fragment once
        // it is destroyed.
        EventBus.getDefault().register(this);
        initListView();
        initRefresh();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus 主线程订阅事件
    public void onEventMainThread(ProgressEvent event) {
        // Only code 2 reloads the list; any other code is ignored.
        switch (event.getCode()) {
            case 2:
                getData();
                break;
        }
    }

    private void getData() {
        try {
            // Selects every DownloadEntity row whose downloadState equals 4; the null and empty
            // results are both handled by the else branch below.
            List<DownloadEntity> entities = BookDB.db.selector(DownloadEntity.class).where("downloadState", "=", "4").findAll();
            if (entities != null && entities.size() > 0) {
                // The list is cleared and refilled in place, then wrapped in a new adapter, so any
                // earlier adapter is replaced on each non-empty load.
                list.clear();
                list.addAll(entities);
                adapter = new MyDownLoadOKAdapter(getActivity(), list);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The click listener is reattached on each load, and it reads the tapped item from
                // the view's current adapter rather than from list.
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        DownloadEntity bean = (DownloadEntity) adapterView.getAdapter().getItem(position);
                        //判断本地是否存在
                        if (!FileUtils.fileIsExists(bean.getName())) {
                            // A missing file only produces a toast; its row stays until it is
                            // swiped away.
                            ToastUtils.show(getActivity(), "文件丢失，请删除后重新下载");
                        } else {
                            //格式 0是pdf
                            if ("0".equals(bean.getFormat())) {
                                // The full path is FileUtils.SD_PATH with the stored name
                                // appended, e.g. SD_PATH + "book.pdf".
                                Intent intent = new Intent(getActivity(), PDFActivity.class);
                                intent.putExtra("path", FileUtils.SD_PATH + bean.getName());
                                startActivity(intent);
                            } else {
                                // The video screen receives the videoId, the name as its title and
                                // the raw format value.
                                Intent intent = new Intent(getActivity(), VideoOnLineActivity.class);
                                intent.putExtra("uuid", bean.getVideoId());
                                intent.putExtra("titleName", bean.getName());
                                intent.putExtra("resourceType", bean.getFormat());
                                startActivity(intent);
                            }
                        }
                    }
                });
            } else if (adapter != null) {
                // With no matching rows an existing adapter is emptied; if no adapter was ever
                // created, nothing changes.
                list.clear();
                adapter.notifyDataSetChanged();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initListView() {
        mListView.setSwipeDirection(1);
        // Each row gets one delete button, 65 dp wide, converted to pixels for the screen density.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                openItem.setBackground(new ColorDrawable(Color.parseColor("#ff982b")));
                openItem.setWidth(DensityUtils.dp2px(getActivity(), 65));
                openItem.setTitle("删除");
                openItem.setTitleSize(16);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                //判断本地是否存在
                if (!FileUtils.fileIsExists(list.get(position).getName())) {
                    try {
                        // If the file is already gone, the database row is removed at once without
                        // a dialog, and the list is queried again.
                        ToastUtils.show(getActivity(), "本地文件不存在");
                        // Deletes by videoId, so every DownloadEntity row sharing that id is
                        // removed, not only the tapped one.
                        BookDB.db.delete(DownloadEntity.class, WhereBuilder.b("videoId", "=", list.get(position).getVideoId()));
                        getData();
                        adapter.notifyDataSetChanged();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When the file exists, deletion waits for the user to confirm in a two-button
                    // dialog.
                    final AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(getActivity(), R.style.centerDialog_style);
                    dialog.setInfo("您确定删除本地文件吗？删除后需重新下载");
                    dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                //删除数据
                                BookDB.db.delete(DownloadEntity.class, WhereBuilder.b("videoId", "=", list.get(position).getVideoId()));
                                //删除本地文件
                                FileUtils.delFile(list.get(position).getName());
                                // reLoad runs last because it replaces list; both deletes above
                                // must read position from the list the user actually tapped.
                                reLoad();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }

                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return false;
            }
        });
    }


    /**
     * Queries the state-4 rows again and passes them to the existing adapter through setList
     * instead of building a new one, so the click listener attached in getData stays in place.
     */
    private void reLoad() {
        try {
            List<DownloadEntity> entities = BookDB.db.selector(DownloadEntity.class).where("downloadState", "=", "4").findAll();
            list = entities;
            adapter.setList(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initRefresh() {
        // Pulling down or up only shows a toast and ends the spring animation after 1000 ms;
        // neither action reloads data.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ToastUtils.show(getActivity(), "下拉刷新");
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
