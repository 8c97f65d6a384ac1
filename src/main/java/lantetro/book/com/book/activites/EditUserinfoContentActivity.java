/*
 * Picks the result key and the title from the "type" extra and prefills the field from the current
 * user's locally stored profile. On submit it returns the trimmed, non-empty text to the caller
 * and closes.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Edits one profile field for EditUserinfoActivity. Extra "type" (int) is the request code it is started
 * for: 1100 name, 1200 school, 1300 class; the text returns with RESULT_OK under "name" / "school" / "classs".
 */
public class EditUserinfoContentActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView tvTitle;
    @ViewInject(R.id.et_content)
    private EditText etContent;

    private String key;

    @Override
    protected int initContentView() {
        return R.layout.activity_sa_edit;
    }

    @Override
    protected void initView() {
        // A missing type defaults to 1100, and any value other than 1200 or 1300 also falls
        // through to the name case. Example: type 1300 → key "classs", title 年级, prefill from
        // getGrade().
        int type = getIntent().getIntExtra("type", 1100);
        key = type == 1200 ? "school" : type == 1300 ? "classs" : "name";
        tvTitle.setText(type == 1200 ? "院校" : type == 1300 ? "年级" : "昵称");
        etContent.setSingleLine(true);
        try {
            // The prefill is best effort: with no stored row the field stays empty, and a database
            // error is only logged.
            UserInfoEntity entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
            if (entity != null) {
                etContent.setText(type == 1200 ? entity.getSchool() : type == 1300 ? entity.getGrade() : entity.getName());
                // Places the cursor after the prefilled text.
                etContent.setSelection(etContent.getText().length());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Event({R.id.tv_back, R.id.btn_submit})
    private void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
            return;
        }
        // Whitespace-only input counts as empty. The toast reuses the title, e.g. 请输入院校 for type
        // 1200.
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(TAG, "请输入" + tvTitle.getText());
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(key, text));
        finish();
    }
}
