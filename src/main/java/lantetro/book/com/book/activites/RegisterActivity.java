/*
 * Runs a two-step sign-up screen. The get-code button first asks the server whether the entered
 * phone already has an account, and only when it does not, asks for a verification code for it.
 * The next button checks phone, code and password locally and passes them to JueseActivity.
 * getCodePhone joins the two steps: it is set only when a code request succeeds, and the next
 * button goes on only if the current phone still equals it.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import lantetro.book.com.book.utils.NetworkUtils;
import lantetro.book.com.book.utils.RegexUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.TimeButton;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_edit_mobile_nmb)
    EditText etEditMobileNmb;

    @BindView(R.id.et_edit_code)
    EditText etEditCode;

    @BindView(R.id.et_edit_pwd)
    EditText etEditPwd;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_get_code)
    TimeButton tvGetCode;

    //验证码（由服务器在注册时校验）
    private String code;
    private String phone;
    private String pwd;
    //发过验证码的手机
    private String getCodePhone;

    //过滤空格
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returns null, which keeps the input as typed, when the inserted range has no space;
            // otherwise it returns that range with its spaces removed, so pasting "ab c" inserts
            // "abc".
            return TextUtils.indexOf(source, ' ', start, end) < 0 ? null : source.subSequence(start, end).toString().replace(" ", "");
        }
    };


    @Override
    protected int initContentView() {
        return R.layout.activity_regist;
    }

    /**
     * The space filter runs before LengthFilter(16), so a 20-character paste that holds 4 spaces
     * is first stripped to 16 characters and then fits.
     */
    @Override
    protected void initView() {
        //过滤密码中的空格
        etEditPwd.setFilters(new InputFilter[]{filter});
        //过滤空格和长度
        etEditPwd.setFilters(new InputFilter[]{
                filter,
                new InputFilter.LengthFilter(16)
        });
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

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                phone = etEditMobileNmb.getText().toString();
                // Only an empty field is stopped here; the format check belongs to the next
                // button, and the server lookup gets the raw text.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(RegisterActivity.this, "请输入电话号码");
                } else {
                    isUserExist(phone);
                }
                break;
            case R.id.btn_next:
                phone = etEditMobileNmb.getText().toString().trim();
                pwd = etEditPwd.getText().toString().trim();
                code = etEditCode.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure, which shows one
                // toast: network, empty phone, phone format via RegexUtils, empty code, empty
                // password, password under 6 characters, then the phone match. A 5-character
                // password with a valid phone and code stops at the length check.
                if (!NetworkUtils.checkNetwork(RegisterActivity.this)) {
                    showToast(TAG, "网络连接不可用，请检查网络！");
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        showToast(TAG, "请输入手机号");
                    } else {
                        if (!RegexUtils.isMobileNO(phone)) {
                            showToast(TAG, "手机号码格式不正确，请重新输入");
                        } else {
                            if (TextUtils.isEmpty(code)) {
                                showToast(TAG, "请输入验证码");
                            } else {
                                if (TextUtils.isEmpty(pwd)) {
                                    showToast(TAG, "请输入密码");
                                } else {
                                    if (pwd.length() < 6) {
                                        showToast(TAG, "密码不能少于6位，请确认后输入");
                                    } else {
                                        // getCodePhone is null until a code request succeeds, and
                                        // equals returns false for null, so the user can't go on
                                        // without first getting a code for this exact trimmed
                                        // phone.
                                        if (phone.equals(getCodePhone)) {
                                            Intent intent = new Intent(this, JueseActivity.class);
                                            intent.putExtra("phone", phone);
                                            intent.putExtra("pwd", pwd);
                                            intent.putExtra("code", code);
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.show(RegisterActivity.this, "手机号发生变动");
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Posts the phone under the key phone with the tag registercode. A result code of 40000 counts
     * as sent; any other code counts as failed.
     */
    private void getCode(String phone) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpVolley.RequestPost(RegisterActivity.this, "http://www.bk.example/appcode/registerCode.ph?", "registercode", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(RegisterActivity.this, "验证码发送成功");
                    // The phone is read again from the field, not taken from the parameter, so
                    // this records whatever the field holds when the reply comes back.
                    getCodePhone = etEditMobileNmb.getText().toString().trim();
                    tvGetCode.Start();
                } else {
                    ToastUtils.show(RegisterActivity.this, "验证码发送失败");
                }
                // dismissProgress runs on both the success and the error path, so the progress
                // shown at the start is closed either way.
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    /**
     * Posts the phone under the key account with the tag userisexist. A code of 40000 chains into
     * getCode, 40007 shows the account-exists toast, and any other code only dismisses the
     * progress.
     */
    private void isUserExist(final String phone) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        HttpVolley.RequestPost(RegisterActivity.this, "http://www.bk.example/appTZhihuishujiUserheader/userIsExist.ph?", "userisexist", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                //成功账号不存在
                if ("40000".equals(res.getCode())) {
                    // getCode calls showProgress before this callback's dismissProgress runs, and
                    // it sends the field's current text, not the phone parameter.
                    getCode(etEditMobileNmb.getText().toString());
                } else if ("40007".equals(res.getCode())) {
                    //账号存在
                    ToastUtils.show(RegisterActivity.this, "用户存在，请登录");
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
        // Volley delivers no response for a cancelled request, so cancelling both tags keeps their
        // callbacks from touching this destroyed activity's views.
        App.getHttpQueue().cancelAll("registercode");
        App.getHttpQueue().cancelAll("userisexist");
    }
}
