package lantetro.book.com.book.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.fragment.ClassInfoFragment;
import lantetro.book.com.book.fragment.ClassStudentFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * A class: its info and its students in two tabs ("classId", "isTeacher" "0"/"1"); a teacher sends the class a
 * message, a student opens the class's quiz.
 */
public class ClassActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView tvTitle;
    @ViewInject(R.id.tv_action)
    private TextView tvAction;
    @ViewInject(R.id.tv_tab0)
    private TextView tab0;
    @ViewInject(R.id.tv_tab1)
    private TextView tab1;
    @ViewInject(R.id.vp_tabs)
    private ViewPager viewPager;

    private String classId;
    private String isTeacher;

    @Override
    protected int initContentView() {
        return R.layout.activity_sa_tabs;
    }

    @Override
    protected void initView() {
        classId = getIntent().getStringExtra("classId");
        isTeacher = getIntent().getStringExtra("isTeacher");
        String name = getIntent().getStringExtra("className");
        tvTitle.setText(name == null ? "班级" : name);
        tvAction.setText("0".equals(isTeacher) ? "发消息" : "在线答题");
        tvAction.setVisibility(View.VISIBLE);
        tab0.setText("班级信息");
        tab1.setText("班级成员");
        tab0.setSelected(true);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tab0.setSelected(position == 0);
                tab1.setSelected(position == 1);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("isTeacher", isTeacher);
        final Fragment[] pages = {ClassInfoFragment.newInstance(bundle), ClassStudentFragment.newInstance(bundle)};
        viewPager.setAdapter(new FragmentPagerAdapter(FM) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @Event({R.id.tv_back, R.id.tv_action, R.id.tv_tab0, R.id.tv_tab1})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_tab0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab1:
                viewPager.setCurrentItem(1);
                break;
            default:
                Intent intent = new Intent(this, "0".equals(isTeacher) ? SendMessageActivity.class : OnlineAnswerActivity.class);
                intent.putExtra("classId", classId);
                intent.putExtra("isTeacherid", App.getUid());
                startActivity(intent);
                break;
        }
    }
}
