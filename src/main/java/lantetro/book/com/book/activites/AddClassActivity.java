/*
 * Lets a student join a class by entering an invitation code. Pressing submit trims the typed code
 * and POSTs it together with the current user id. It then maps the server's result code to a toast
 * and closes the screen on success. The views are bound by ButterKnife in onCreate. The request is
 * tagged so that destroying the activity cancels it before any callback runs.
 */
package lantetro.book.com.book.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class AddClassActivity extends BaseActivity {
    /**
     * This holds the most recently submitted code and is overwritten on each submit.
     */
    private String YQcode;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.edt_class_yaoqing_code)
    EditText edtClassYaoqingCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int initContentView() {
        return R.layout.activity_add_class;
    }

    @Override
    protected void initView() {
        // This puts the cursor after any prefilled text; with empty text the position is 0.
        edtClassYaoqingCode.setSelection(edtClassYaoqingCode.getText().length());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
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
                // Trimming turns " AB12 " into "AB12". An empty code is still sent, and the server
                // decides how to answer it.
                YQcode = edtClassYaoqingCode.getText().toString().trim();
                addClass(YQcode);
                break;
        }
    }

    private void addClass(String code) {
        // The progress indicator opens here, and both the success callback and the error callback
        // close it.
        showProgress();
        // HttpVolley sends pars as POST fields, so the trailing "?" adds no query.
        String url = "http://www.bookapp.example/appTZhihuishujiClass/insertClassByStudent.ph?";
        Map<String, String> pars = new HashMap<>();
        pars.put("code", code);
        // App.getUid supplies the student id that is sent with the code.
        pars.put("studentuuid", App.getUid());
        // The "addclass" tag must match the one cancelled in onDestroy.
        HttpVolley.RequestPost(this, url, "addclass", pars, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // The codes are compared as literals.equals(...), so a null code matches none of
                // them. A code outside 40000, 40004, 40011 and 40012 shows no toast and only
                // closes the progress indicator.
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(AddClassActivity.this,"加入班级成功");
                    // Only the success code closes the screen; every failure code leaves the user
                    // on the form to retry.
                    AddClassActivity.this.finish();
                } else if ("40004".equals(res.getCode())) {
                    ToastUtils.show(AddClassActivity.this,"加入班级失败");
                } else if ("40011".equals(res.getCode())) {
                    ToastUtils.show(AddClassActivity.this,"班级邀请码错误");
                } else if ("40012".equals(res.getCode())) {
                    ToastUtils.show(AddClassActivity.this,"您已已是本班学生");
                }
                // This runs after finish() as well, so the indicator is closed even when the
                // activity is leaving.
                dismissProgress();

            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                // The error path shows a generic network message and does not retry.
                showToast(TAG, "网络不给力");
            }
        });

    }
    /**
     * Closing the screen cancels the pending join request, so Volley delivers no callback to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getHttpQueue().cancelAll("addclass");
    }
}
