/*
 * Posts a message with a title and content, together with two ids read from the launching intent,
 * to the server. onClick checks both fields and sendMsg sends them with the tag sendmsgteacher. A
 * 40000 reply closes the screen, and onDestroy cancels any pending request that has that tag.
 */
package lantetro.book.com.book.activites;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

public class SendMessageActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.edt_msg_title)
    EditText edt_msg_title;
    @BindView(R.id.edt_msg_content)
    EditText edtMsgContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private String classId;
    private String teacherId;
    private String title;
    private String content;

    @Override
    protected int initContentView() {
        return R.layout.activity_send_message;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The ids come from the extras classId and isTeacherid. If either extra is absent,
        // getStringExtra returns null, and that null is what sendMsg puts into the params map.
        classId = getIntent().getStringExtra("classId");
        teacherId = getIntent().getStringExtra("isTeacherid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                title = edt_msg_title.getText().toString().trim();
                content = edtMsgContent.getText().toString().trim();
                // Both fields are trimmed first, so a title of only spaces counts as empty. The
                // title is checked before the content.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show(SendMessageActivity.this, "请输入标题");
                } else {
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(SendMessageActivity.this, "请输入内容");
                    } else {
                        sendMsg(teacherId, title, content, classId);
                    }
                }
                break;
        }
    }

    /**
     * uuid is the teacher id from initData, sent as teacheruuid along with title, content and
     * classuuid.
     */
    private void sendMsg(String uuid, String title, String content, String classId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("teacheruuid", uuid);
        params.put("title", title);
        params.put("content", content);
        params.put("classuuid", classId);
        // sendmsgteacher is the same tag that onDestroy cancels.
        HttpVolley.RequestPostOnlyOne(SendMessageActivity.this, "http://www.bk.example/appTZhihuishujiNews/insertBean.ph?", "sendmsgteacher", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(SendMessageActivity.this, "发送成功");
                    // On success, finish runs before dismissProgress. On a reply other than 40000
                    // the screen stays open, so the user can edit the message and send it again.
                    finish();
                } else {
                    ToastUtils.show(SendMessageActivity.this, "发送失败");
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops a pending send from calling back into the destroyed activity.
        App.getHttpQueue().cancelAll("sendmsgteacher");
    }
}
