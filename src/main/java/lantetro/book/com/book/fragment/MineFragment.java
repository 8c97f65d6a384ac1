/*
 * Shows the profile tab and routes its rows to other screens. showUser reads the signed-in user
 * from the local database by App.getUid(), fills in the name, role label and avatar, and shows or
 * hides rows by role. It runs on initData, on every resume and whenever the fragment is shown
 * again, so profile edits made elsewhere appear on return. A click on any of the listed views
 * opens the matching activity.
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.CheckGradesActivity;
import lantetro.book.com.book.activites.EditUserinfoActivity;
import lantetro.book.com.book.activites.MyAnswerActivity;
import lantetro.book.com.book.activites.MyClassActivity;
import lantetro.book.com.book.activites.MyDownloadActivity;
import lantetro.book.com.book.activites.MyMsgActivity;
import lantetro.book.com.book.activites.MyOrdersActivity;
import lantetro.book.com.book.activites.MyResourceActivity;
import lantetro.book.com.book.activites.MyShouCangActivity;
import lantetro.book.com.book.activites.SetingActivity;
import lantetro.book.com.book.activites.UploadResourceActivity;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The "mine" tab: the user's avatar and name, and the ways into the user's screens. A teacher sees the
 * resource rows, a student the answers row.
 */
@ContentView(R.layout.fragment_mine)
public class MineFragment extends BaseFragment {
    @ViewInject(R.id.iv_mine_head)
    private ImageView ivHead;
    @ViewInject(R.id.tv_mine_name)
    private TextView tvName;
    @ViewInject(R.id.tv_mine_role)
    private TextView tvRole;
    @ViewInject(R.id.tv_mine_answer)
    private TextView tvAnswer;
    @ViewInject(R.id.tv_mine_resource)
    private TextView tvResource;
    @ViewInject(R.id.tv_mine_upload)
    private TextView tvUpload;

    @Override
    protected void initData() {
        showUser();
    }

    private void showUser() {
        UserInfoEntity entity = null;
        try {
            // A database error is only printed; entity stays null and the method returns below,
            // leaving the views as they were.
            entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
        } catch (DbException e) {
            e.printStackTrace();
        }
        // With no row for this uid, the name, role and avatar keep whatever they showed before.
        if (entity == null) {
            return;
        }
        // Only "0" means teacher; "1", null or any other role falls to the student layout.
        boolean isTeacher = "0".equals(entity.getRole());
        tvName.setText(entity.getName());
        tvRole.setText(isTeacher ? "教师" : "学生");
        // The answers row belongs to students, and the resource and upload rows to teachers, so
        // exactly one of the two groups is visible.
        tvAnswer.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
        tvResource.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        tvUpload.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        // dontAnimate skips the crossfade, and the default head image covers both the loading time
        // and a failed load.
        Glide.with(this).load(entity.getHeadportrait()).placeholder(R.mipmap.head_zhuanye_morenpic)
                .error(R.mipmap.head_zhuanye_morenpic).dontAnimate().into(ivHead);
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when a transaction shows or hides the fragment without a resume,
        // so the refresh is repeated here.
        if (!hidden) {
            showUser();
        }
    }

    @Event({R.id.ll_mine_head, R.id.tv_mine_order, R.id.tv_mine_msg, R.id.tv_mine_answer, R.id.tv_mine_download,
            R.id.tv_mine_shoucang, R.id.tv_mine_resource, R.id.tv_mine_upload, R.id.tv_mine_class,
            R.id.tv_mine_grades, R.id.tv_mine_setting})
    private void onClick(View v) {
        Class cls;
        switch (v.getId()) {
            case R.id.ll_mine_head: cls = EditUserinfoActivity.class; break;
            case R.id.tv_mine_order: cls = MyOrdersActivity.class; break;
            case R.id.tv_mine_msg: cls = MyMsgActivity.class; break;
            case R.id.tv_mine_answer: cls = MyAnswerActivity.class; break;
            case R.id.tv_mine_download: cls = MyDownloadActivity.class; break;
            case R.id.tv_mine_shoucang: cls = MyShouCangActivity.class; break;
            case R.id.tv_mine_resource: cls = MyResourceActivity.class; break;
            case R.id.tv_mine_upload: cls = UploadResourceActivity.class; break;
            case R.id.tv_mine_class: cls = MyClassActivity.class; break;
            case R.id.tv_mine_grades: cls = CheckGradesActivity.class; break;
            // tv_mine_setting lands in default, as would any other id, so settings is the fallback
            // screen.
            default: cls = SetingActivity.class; break;
        }
        startActivity(new Intent(getActivity(), cls));
    }
}
