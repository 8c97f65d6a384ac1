/*
 * Collects feedback text in the shared single-edit layout and posts it with the signed-in user's
 * uuid to YIJIAN_FANKUI. The back label and the submit button share one click handler. A reply
 * with code "40000" closes the screen; any other reply keeps the text so the user can try again.
 * Requests are tagged "fankui" so that onPause can cancel them.
 */
package lantetro.book.com.book.activites;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Feedback: the user's text sent with the user's uuid.
 */
public class YiJianFanKuiActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView tvTitle;
    @ViewInject(R.id.et_content)
    private EditText etContent;

    @Override
    protected int initContentView() {
        return R.layout.activity_sa_edit;
    }

    @Override
    protected void initView() {
        // The layout is shared, so this screen sets its own title, hint and a six-line minimum
        // height.
        tvTitle.setText("意见反馈");
        etContent.setHint("请输入您的意见或建议");
        etContent.setMinLines(6);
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
        // The text is trimmed, so input of only spaces counts as empty and nothing is sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(TAG, "请输入反馈内容");
            return;
        }
        // The dialog is dismissed in both callbacks.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("useruuid", App.getUid());
        params.put("content", content);
        HttpVolley.RequestPost(this, Constants.YIJIAN_FANKUI, "fankui", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    showToast(TAG, "提交成功，感谢您的反馈");
                    finish();
                } else {
                    showToast(TAG, "提交失败");
                }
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
        // Cancels any request with this tag still pending when the user leaves, so its callbacks
        // no longer run on this screen.
        App.getHttpQueue().cancelAll("fankui");
    }
}
