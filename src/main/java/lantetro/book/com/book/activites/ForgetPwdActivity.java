/*
 * Resets the password by SMS code in two stages that share instance state. Tapping get-code checks
 * that the number is registered, then requests a code; on success it records the number in
 * getCodePhone and starts the countdown button. Tapping submit re-reads the three fields,
 * validates them in order and posts the change only while the number still equals getCodePhone. A
 * successful change opens LoginActivity with the number and closes this screen, and onDestroy
 * cancels each request by its tag.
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

/**
 * Description：短信验证码 密码修改
 */
public class ForgetPwdActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_edit_mobile_nmb)
    EditText etEditMobileNmb;
    @BindView(R.id.et_edit_code)
    EditText etEditCode;
    @BindView(R.id.et_edit_pwd)
    EditText etEditPwd;
    @BindView(R.id.btn_submit)
    Button btnSubMit;
    @BindView(R.id.tv_get_code)
    TimeButton tvGetCode;
    /**
     * Overwritten by both the get-code and submit taps; the success handler in updatepwd reads it
     * when the reply arrives.
     */
    private String phone;
    private String pwd;
    private String code;
    /**
     * Null until a code request succeeds, so before that a submit that passes every other check
     * shows the changed-number toast.
     */
    private String getCodePhone;
    @Override
    protected int initContentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        // Setting this array replaces any filters already on the field, so only space stripping
        // applies.
        etEditPwd.setFilters(new InputFilter[]{filter});
    }
    /**
     * 禁止密码输入空格
     */
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {
           // Returning null keeps the inserted text unchanged; otherwise the inserted range comes
           // back with spaces removed, so typing a lone space inserts nothing and pasting "ab c"
           // inserts "abc".
           return TextUtils.indexOf(source, ' ', start, end) < 0 ? null : source.subSequence(start, end).toString().replace(" ", "");
        }
    };

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are null until this call returns, including throughout
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                checkAndUpdatePwd();
                break;
            case R.id.tv_get_code:
                // Only emptiness is checked before the network calls; the number's format is
                // checked only on submit.
                phone = etEditMobileNmb.getText().toString();
                if (!TextUtils.isEmpty(phone)){
                    isUserExist(phone);
                }else{
                    ToastUtils.show(ForgetPwdActivity.this, "请输入电话号码");
                }
                break;
        }
    }

    /**
     * 提交信息
     */
    private void checkAndUpdatePwd() {
        phone = etEditMobileNmb.getText().toString();
        pwd = etEditPwd.getText().toString();
        code = etEditCode.getText().toString();
        // Checks run in this order and stop at the first failure, so at most one toast is shown
        // per tap.
        if (!NetworkUtils.checkNetwork(ForgetPwdActivity.this)) {
            showToast(TAG, "网络连接不可用，请检查网络！");
        } else if (TextUtils.isEmpty(phone)){
            showToast(TAG, "请输入手机号");
        } else if (!RegexUtils.isMobileNO(phone)) {
            showToast(TAG, "手机号码格式不正确，请重新输入");
        } else if (TextUtils.isEmpty(code)){
            showToast(TAG, "请输入验证码");
        }else if (TextUtils.isEmpty(pwd)){
            showToast(TAG, "请输入密码");
        } else if (pwd.length() < 6) {
            showToast(TAG, "密码不能少于6位，请确认后输入");
        } else if (phone.equals(getCodePhone)) {
            updatepwd();
        }else {
            ToastUtils.show(ForgetPwdActivity.this, "手机号发生变动");
        }
    }
    /**
     * 修改密码
     */
    private void updatepwd() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", pwd);
        params.put("code", code);
        // The tag "updatepwd" is the one onDestroy cancels, so the two must stay identical.
        HttpVolley.RequestPost(ForgetPwdActivity.this, "http://www.app-server.example/appTZhihuishujiUserheader/updatePasswordByAccount.ph?", "updatepwd", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(ForgetPwdActivity.this, "修改密码成功");
                    Intent intent = new Intent(ForgetPwdActivity.this, LoginActivity.class);
                    // LoginActivity receives the number under the "phone" extra.
                    intent.putExtra("phone",phone);
                    startActivity(intent);
                    finish();

                } else if ("40011".equals(res.getCode())) {
                    ToastUtils.show(ForgetPwdActivity.this, "验证码不正确，请确认后重新输入！");
                } else {
                    ToastUtils.show(ForgetPwdActivity.this, "修改密码失败");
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

    /**
     * 获取短信
     */
    private void getCode(String phone) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpVolley.RequestPost(ForgetPwdActivity.this, "http://www.app-server.example/appcode/registerCode.ph?", "registercode", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    res.getResobj();
                    ToastUtils.show(ForgetPwdActivity.this, "验证码发送成功");
                    // Taken from the field when the reply arrives, not from the argument, so
                    // editing the number during the request changes what submit compares against.
                    getCodePhone = etEditMobileNmb.getText().toString();
                    tvGetCode.Start();
                } else {
                    ToastUtils.show(ForgetPwdActivity.this, "验证码发送失败");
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
    /**
     * 判断用户是否存在
     *
     */
    private void isUserExist(String phone) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        HttpVolley.RequestPost(ForgetPwdActivity.this, "http://www.app-server.example/appTZhihuishujiUserheader/userIsExist.ph?", "userIsExist", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Per the inline notes, 40000 means unregistered and 40007 registered; any other
                // code shows nothing and only dismisses the progress.
                if ("40000".equals(res.getCode())) {//用户不存在
                    ToastUtils.show(ForgetPwdActivity.this, "用户不存在，请注册");

                } else if ("40007".equals(res.getCode())) {//用户存在
                    // The field is read again here, so the code goes to whatever number is typed
                    // when this reply arrives.
                    getCode(etEditMobileNmb.getText().toString());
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
        // Uses the same three tags as the requests, so cancelled calls deliver no callbacks to the
        // finished screen.
        App.getHttpQueue().cancelAll("updatepwd");
        App.getHttpQueue().cancelAll("userIsExist");
        App.getHttpQueue().cancelAll("registercode");
    }
}
