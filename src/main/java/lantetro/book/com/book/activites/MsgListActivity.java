/*
 * Loads the current user's rows from one local table, sorts them newest first, and flattens each
 * into a String[] row that the adapter and both click handlers read by index. A tap opens the
 * row's content and title in ZiXunActivity. A long press on a class message asks for confirmation
 * and posts the delete; on success it removes the local row and reloads the list.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.commonadapter.CommonAdapter;
import lantetro.book.com.book.commonadapter.ViewHolder;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.NlistEntity;
import lantetro.book.com.book.db.TlistEntity;
import lantetro.book.com.book.dialog.AlertTwoBtnDialog;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The messages MyMsgActivity saved: "type" "0" class messages (NlistEntity, which a long press
 * deletes), "1" notices (TlistEntity). Showing them marks them read and stores the newest time seen,
 * which MyMsgActivity sends so that only newer messages come back as unread.
 */
public class MsgListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @ViewInject(R.id.tv_titleName)
    private TextView mTitleName;
    @ViewInject(R.id.lv_msg)
    private ListView mListView;
    @ViewInject(R.id.tv_no_msg)
    private TextView mNoMsg;

    /**
     * Set from the "type" extra in initData; any value other than "0", null included, shows
     * notices.
     */
    private boolean isClass;
    /** Rows of {uuid, title, content, time}, newest first. */
    private List<String[]> list = new ArrayList<>();
    /**
     * The adapter wraps list itself, so loadMessages refills that same list in place and only
     * needs notifyDataSetChanged.
     */
    private CommonAdapter<String[]> adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        isClass = "0".equals(getIntent().getStringExtra("type"));
        mTitleName.setText(isClass ? "班级消息" : "系统通知");
        // Index 1 is the title, 3 the display time and 2 the content. A null content becomes an
        // empty string before HTML parsing.
        adapter = new CommonAdapter<String[]>(this, R.layout.item_msg_list, list) {
            @Override
            protected void convert(ViewHolder holder, String[] item, int position) {
                // Notices may be HTML; the row shows their text.
                holder.setText(R.id.tv_msg_title, item[1]).setText(R.id.tv_msg_time, item[3])
                        .setText(R.id.tv_msg_content, Html.fromHtml(item[2] == null ? "" : item[2]).toString().trim());
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        loadMessages();
    }

    @Event(R.id.iv_back)
    private void getEvent(View view) {
        finish();
    }

    private void loadMessages() {
        // Cleared first so that a reload after a delete rebuilds the rows instead of appending to
        // them.
        list.clear();
        try {
            if (isClass) {
                // Filtering by uid keeps messages stored for other accounts on this device out of
                // the list.
                List<NlistEntity> rows = BookDB.db.selector(NlistEntity.class).where("uid", "=", App.getUid()).findAll();
                if (rows != null && rows.size() > 0) {
                    Collections.sort(rows, new Comparator<NlistEntity>() {
                        @Override
                        public int compare(NlistEntity a, NlistEntity b) {
                            // Class times are parsed as numbers, so the order is numeric. Example:
                            // "10000" sorts before "9000", which a text comparison would reverse.
                            return Long.valueOf(b.getCreatedate()).compareTo(Long.valueOf(a.getCreatedate()));
                        }
                    });
                    // Only the displayed text is formatted; the raw value, read as epoch
                    // milliseconds, stays in the entity and in the stored time.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    for (NlistEntity row : rows) {
                        row.setIsread(true);
                        // Each row is written back with only its isread column updated.
                        BookDB.db.update(row, "isread");
                        list.add(new String[]{row.getUuid(), row.getTitle(), row.getContent(), format.format(Long.valueOf(row.getCreatedate()))});
                    }
                    // After the sort, row 0 is the newest, so its time is the one stored.
                    App.setNmsgTime(rows.get(0).getCreatedate());
                }
            } else {
                List<TlistEntity> rows = BookDB.db.selector(TlistEntity.class).where("uid", "=", App.getUid()).findAll();
                if (rows != null && rows.size() > 0) {
                    Collections.sort(rows, new Comparator<TlistEntity>() {
                        @Override
                        public int compare(TlistEntity a, TlistEntity b) {
                            // Notice times are compared as text, newest first. String.valueOf
                            // makes a null time compare as "null" instead of throwing.
                            return String.valueOf(b.getFxcreatedate()).compareTo(String.valueOf(a.getFxcreatedate()));
                        }
                    });
                    for (TlistEntity row : rows) {
                        row.setIsread(true);
                        BookDB.db.update(row, "isread");
                        // Notice times are shown as stored, without reformatting.
                        list.add(new String[]{row.getUuid(), row.getFxtitle(), row.getFxcontent(), row.getFxcreatedate()});
                    }
                    App.setTmsgTime(rows.get(0).getFxcreatedate());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        // The empty label shows when no rows were found, or when loading failed before adding any.
        mNoMsg.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at this position is the row from list.
        String[] item = (String[]) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, ZiXunActivity.class);
        intent.putExtra("DataContent", item[2]);
        intent.putExtra("title", item[1]);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed for notices, which cannot be deleted
        // here.
        if (!isClass) {
            return false;
        }
        final String[] item = (String[]) parent.getAdapter().getItem(position);
        final AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(this, R.style.centerDialog_style);
        dialog.setInfo("确定删除这条消息吗？");
        dialog.setOkBtnText("删除");
        dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the request so the confirmation is gone when deleteMessage opens
                // the wait dialog.
                dialog.dismiss();
                deleteMessage(item[0]);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Only the 40000 branch deletes the local row and reloads, so a failed server delete leaves
     * the message in the list. A local delete error is only logged, and the reload then shows
     * whatever is still stored.
     */
    private void deleteMessage(final String uuid) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("useruuid", App.getUid());
        HttpVolley.RequestPost(this, Constants.DELETE_CLASS_MESSAGE, "deleteclassmessage", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    try {
                        BookDB.db.deleteById(NlistEntity.class, uuid);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The reload also rewrites isread and the stored newest time, so deleting the
                    // newest message moves that time back to the next row's.
                    loadMessages();
                    ToastUtils.show(MsgListActivity.this, "删除成功");
                } else {
                    ToastUtils.show(MsgListActivity.this, "删除失败");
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
}
