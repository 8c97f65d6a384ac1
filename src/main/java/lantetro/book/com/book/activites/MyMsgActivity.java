/*
 * Shows two message summaries for the user: the push section comes from the response's Tlist and
 * the class section from its Nlist. getMessage runs from initData and on each onResume, and posts
 * the user id and the two times taken from App. A "40000" reply is written row by row into the
 * local BookDB tables, and the counts and latest entry for the labels are then read back from
 * those tables. Tapping a section opens MsgListActivity with a type extra, and onPause cancels the
 * pending "findmessage" request.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.MyMessageBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.NlistEntity;
import lantetro.book.com.book.db.TlistEntity;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.DateUtils;
import lantetro.book.com.book.utils.FastJsonUtils;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;

public class MyMsgActivity extends BaseActivity {
    @BindView(R.id.tv_push_time)
    TextView tvPushTime;
    @BindView(R.id.tv_push_msg_num)
    TextView tvPushMsgNum;
    @BindView(R.id.tv_push_content)
    TextView tvPushContent;
    @BindView(R.id.tv_class_time)
    TextView tvClassTime;
    @BindView(R.id.tv_class_msg_num)
    TextView tvClassMsgNum;
    @BindView(R.id.tv_class_content)
    TextView tvClassContent;


    TlistEntity tlistEntity;
    NlistEntity nlistEntity;


    @Override
    protected int initContentView() {
        return R.layout.activty_my_msg;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getMessage(App.getTmsgTime(), App.getNmsgTime());

    }

    /**
     * Clicks are handled through the xUtils Event annotation, not Butter Knife. The type extra is
     * "0" for the class section and "1" for the push section.
     */
    @Event({R.id.iv_back, R.id.rl_class,R.id.rl_push})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_class:
                Intent in1 = new Intent(this, MsgListActivity.class);
                in1.putExtra("type", "0");
                startActivity(in1);
                break;
            case R.id.rl_push:
                Intent in2= new Intent(this, MsgListActivity.class);
                in2.putExtra("type", "1");
                startActivity(in2);
                break;
        }
    }

    /**
     * tTime and bTime are sent as the ttime and btime parameters, exactly as given.
     */
    private void getMessage(String tTime, String bTime) {
        showProgress();
        Map<String, String> param = new HashMap<>();
        param.put("uuid", App.getUid());
        param.put("ttime", tTime);
        param.put("btime", bTime);
        HttpVolley.RequestPost(MyMsgActivity.this, "http://www.server.example/appTZhihuishujiNews/selectNews.ph?", "findmessage", param, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Any code other than "40000" leaves the labels as they were and only dismisses
                // the progress dialog.
                if ("40000".equals(res.getCode())) {
                    MyMessageBean bean = FastJsonUtils.getPerson(res.getResobj(), MyMessageBean.class);
                    if (bean != null) {
                        try {
                            // The sum is positive when this reply has rows or when rows for this
                            // user are already stored. That lets the section update from the
                            // database even when the reply is empty. Example: 0 new rows and 3
                            // stored rows gives 3, so the labels show the stored rows.
                            if (bean.getTlist() != null && bean.getTlist().size() + BookDB.db.selector(TlistEntity.class).where("uid", "=", App.getUid()).count() > 0) {
                                for (MyMessageBean.TlistBean info : bean.getTlist()) {
                                    TlistEntity entity = new TlistEntity();
                                    entity.setUid(App.getUid());
                                    entity.setUuid(info.getUuid());
                                    entity.setFxtitle(info.getFxtitle());
                                    entity.setFxcontent(info.getFxcontent());
                                    entity.setFxcreatedate(info.getFxcreatedate());
                                    // Every row in this reply is written with isread false,
                                    // including a row whose uuid is already stored.
                                    entity.setIsread(false);
                                    // findById on the next line reads the row back by uuid only
                                    // for logging.
                                    BookDB.db.saveOrUpdate(entity);
                                    Log.e(TAG,BookDB.db.findById(TlistEntity.class,info.getUuid()).toString());

                                }
                                // Counts and the displayed entry come from every row stored for
                                // this user, not just this response, so earlier cached messages count too.
                                List<TlistEntity> pushList = BookDB.db.selector(TlistEntity.class).where("uid", "=", App.getUid()).findAll();
                                List<TlistEntity> isreadlist = BookDB.db.selector(TlistEntity.class).where("uid", "=", App.getUid()).and("isread", "=", false).findAll();
                                // The badge counts this user's stored unread rows. When there are
                                // none it is made INVISIBLE rather than GONE, so the layout keeps
                                // its space.
                                if (isreadlist.size() > 0) {
                                    tvPushMsgNum.setVisibility(View.VISIBLE);
                                    tvPushMsgNum.setText("" + isreadlist.size());
                                } else {
                                    tvPushMsgNum.setVisibility(View.INVISIBLE);
                                }
                                // The last row returned by findAll is shown as the latest message,
                                // and only the first ten characters of its fxcreatedate are
                                // displayed.
                                tvPushContent.setText(pushList.get(pushList.size() - 1).getFxtitle());
                                tvPushTime.setText(pushList.get(pushList.size() - 1).getFxcreatedate().substring(0,10));
                                Log.e(TAG, pushList.toString());
                            }
                            if (bean.getNlist().size() + BookDB.db.selector(NlistEntity.class).where("uid", "=", App.getUid()).count() > 0) {
                                for (MyMessageBean.NlistBean nbean : bean.getNlist()) {
                                    NlistEntity nentity = new NlistEntity();
                                    nentity.setUid(App.getUid());
                                    nentity.setContent(nbean.getContent());
                                    nentity.setUuid(nbean.getUuid());
                                    nentity.setTitle(nbean.getTitle());
                                    nentity.setCreatedate(nbean.getCreatedate());
                                    // createtime records the moment of saving on this device,
                                    // taken from DateUtils, not a time from the server.
                                    nentity.setCreatetime(String.valueOf(DateUtils.date2Long(new Date())));
                                    nentity.setIsread(false);
                                    BookDB.db.saveOrUpdate(nentity);
                                    Log.e(TAG, BookDB.db.findById(NlistEntity.class, nentity.getUuid()).toString());
                                }
                                List<NlistEntity> nlist = BookDB.db.selector(NlistEntity.class).where("uid", "=", App.getUid()).findAll();
                                List<NlistEntity> nisreadlist = BookDB.db.selector(NlistEntity.class).where("uid", "=", App.getUid()).and("isread", "=", false).findAll();
                                if (nisreadlist.size() > 0) {
                                    tvClassMsgNum.setVisibility(View.VISIBLE);
                                    tvClassMsgNum.setText("" + nisreadlist.size());
                                } else {
                                    tvClassMsgNum.setVisibility(View.INVISIBLE);
                                }
                                tvClassContent.setText(nlist.get(nlist.size() - 1).getTitle());
                                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // Unlike fxcreatedate, the class createdate is parsed as a
                                // millisecond count. It is formatted as yyyy-MM-dd HH:mm:ss, and
                                // only the first ten characters, the yyyy-MM-dd part, are shown.
                                String btime = sdr.format(Long.valueOf(nlist.get(nlist.size() - 1).getCreatedate()));
                                tvClassTime.setText(btime.substring(0,10));
                                Log.e(TAG, nlist.toString());
                            }

                        } catch (DbException e) {
                            // A database error skips all remaining steps in the try block, for
                            // both sections; the progress dialog is still dismissed after it.
                            e.printStackTrace();
                        }
                    }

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


    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here pairs with the new request in onResume, so each return to the screen
        // reloads the summaries.
        App.getHttpQueue().cancelAll("findmessage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessage(App.getTmsgTime(), App.getNmsgTime());

    }
}
