/*
 * Lists the classes returned for the current user and role, reloading them on every resume and
 * cancelling the pending request on pause. The role is read once from the local user record in
 * initView and defaults to "1". It then sets the action label, is sent with the request, decides
 * which screen the action opens, and is passed to ClassActivity as "isTeacher". Rows are bound by
 * a CommonAdapter whose data list is emptied and refilled in place after each reply.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.TheClass;
import lantetro.book.com.book.commonadapter.CommonAdapter;
import lantetro.book.com.book.commonadapter.ViewHolder;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The user's classes (a teacher's own, a student's joined); a teacher creates one, a student joins one. A
 * row opens the class.
 */
public class MyClassActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView tvTitle;
    @ViewInject(R.id.tv_action)
    private TextView tvAction;
    @ViewInject(R.id.lv_my_class)
    private ListView listView;
    @ViewInject(R.id.tv_empty)
    private TextView tvEmpty;

    /**
     * Kept when no local user record exists or the lookup throws; "0" switches the screen to the
     * create-class action.
     */
    private String role = "1";
    private CommonAdapter<TheClass> adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_class;
    }

    @Override
    protected void initView() {
        try {
            // Looked up by the logged-in uid; a DbException is only printed, so role keeps its
            // default.
            UserInfoEntity entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
            if (entity != null) {
                role = entity.getRole();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        tvTitle.setText("我的班级");
        tvAction.setText("0".equals(role) ? "创建班级" : "加入班级");
        tvAction.setVisibility(View.VISIBLE);
        // With the empty view set, tvEmpty shows whenever the adapter holds no rows, so the reply
        // handler never toggles it by hand.
        listView.setEmptyView(tvEmpty);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the adapter, so the row matches the data present at click time.
                TheClass item = (TheClass) parent.getAdapter().getItem(position);
                Intent intent = new Intent(MyClassActivity.this, ClassActivity.class);
                intent.putExtra("classId", item.getUuid());
                intent.putExtra("className", item.getClassname());
                // Passes the raw role string rather than a boolean.
                intent.putExtra("isTeacher", role);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Each row shows name, school and icon; Glide falls back to the classmrt drawable when the
        // icon fails to load.
        adapter = new CommonAdapter<TheClass>(this, R.layout.item_sa_class) {
            @Override
            protected void convert(ViewHolder holder, TheClass item, int position) {
                holder.setText(R.id.tv_class_name, item.getClassname());
                holder.setText(R.id.tv_class_school, item.getSchool());
                Glide.with(MyClassActivity.this).load(item.getClassicon()).error(R.drawable.classmrt)
                        .into((ImageView) holder.getView(R.id.iv_class_pic));
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData makes a class created or joined on the next
        // screen show up on return.
        getClasses();
    }

    private void getClasses() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("useruuid", App.getUid());
        params.put("role", role);
        HttpVolley.RequestPost(this, Constants.MY_CLASS, "myclass", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                List<TheClass> list = null;
                // "40000" fills the list; "40099" gives no toast and leaves list null, so the rows
                // are emptied. Any other code toasts and also empties them.
                if ("40000".equals(res.getCode())) {
                    list = FastJsonUtils.getPersonList(res.getResobj(), TheClass.class);
                } else if (!"40099".equals(res.getCode())) {
                    showToast(TAG, "获取班级失败");
                }
                // Clearing before each refill stops rows from doubling across resumes; on a
                // network error this block never runs, so the old rows stay.
                adapter.getDatas().clear();
                if (list != null) {
                    adapter.getDatas().addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    @Event({R.id.tv_back, R.id.tv_action})
    private void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        } else {
            // Role "0" opens AddNewClassActivity, any other role opens AddClassActivity.
            goActivity("0".equals(role) ? AddNewClassActivity.class : AddClassActivity.class);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same "myclass" tag as getClasses, so a reply that arrives after pause is
        // dropped and never touches the list.
        App.getHttpQueue().cancelAll("myclass");
    }
}
