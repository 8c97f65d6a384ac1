/*
 * Reads classId and isTeacher from the intent before the TwoTabActivity setup runs, and gives both
 * to the two tab fragments in one shared Bundle. The action button's label and target screen both
 * depend on isTeacher.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import lantetro.book.com.book.App;
import lantetro.book.com.book.R;
import lantetro.book.com.book.fragment.ClassInfoFragment;
import lantetro.book.com.book.fragment.ClassStudentFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * A class: its info and its students in two tabs ("classId", "isTeacher" "0"/"1"); a teacher sends the class a
 * message, a student opens the class's quiz.
 */
public class ClassActivity extends TwoTabActivity {
    @ViewInject(R.id.tv_action)
    private TextView tvAction;

    private String classId;
    private String isTeacher;

    @Override
    protected String[] titles() {
        String name = getIntent().getStringExtra("className");
        // The first entry falls back to 班级 when the "className" extra is missing.
        return new String[] {name == null ? "班级" : name, "班级信息", "班级成员"};
    }

    @Override
    protected void initView() {
        // Assigned ahead of super.initView(). pages() copies these fields into the fragments'
        // bundle, so they must be set before it can run.
        classId = getIntent().getStringExtra("classId");
        isTeacher = getIntent().getStringExtra("isTeacher");
        super.initView();
        tvAction.setText("0".equals(isTeacher) ? "发消息" : "在线答题");
        tvAction.setVisibility(View.VISIBLE);
    }

    @Override
    protected Fragment[] pages() {
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("isTeacher", isTeacher);
        return new Fragment[] {ClassInfoFragment.newInstance(bundle), ClassStudentFragment.newInstance(bundle)};
    }

    @Event(R.id.tv_action)
    private void onActionClick(View view) {
        // Any isTeacher other than "0", null included, opens the quiz screen. For either target,
        // the current user's id goes under "isTeacherid".
        Intent intent = new Intent(this, "0".equals(isTeacher) ? SendMessageActivity.class : OnlineAnswerActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("isTeacherid", App.getUid());
        startActivity(intent);
    }
}
