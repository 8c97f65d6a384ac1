/*
 * Opens one of two profile forms, depending on which button was pressed. It copies six string
 * extras from its own intent into the next one, so whichever credential or third-party id the
 * previous screen supplied reaches the form. This screen does not finish, so it stays on the back
 * stack.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.view.View;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;

import org.xutils.view.annotation.Event;

/**
 * Role choice after registering or a first third-party login: teacher or student profile form, with the
 * extras this screen got passed on.
 */
public class JueseActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_juese;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Event({R.id.tv_back, R.id.btn_teacher, R.id.btn_student})
    private void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
            return;
        }
        Intent intent = new Intent(this, view.getId() == R.id.btn_teacher ? TeacherUserinfoActivity.class : StudentUserinfoActivity.class);
        // Extras that were not supplied are copied as null; after a QQ first login from
        // LoginActivity, for example, only "qqid" carries a value.
        for (String key : new String[]{"phone", "pwd", "code", "weixinid", "qqid", "uid"}) {
            intent.putExtra(key, getIntent().getStringExtra(key));
        }
        startActivity(intent);
    }
}
