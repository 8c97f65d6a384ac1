/*
 * onCreate decides whether the form is shown at all. The phone login posts account and password.
 * The third-party path asks Umeng for the platform user's info, checks with the server whether
 * that uid is known, and then either logs in with the same parameter map or opens the role choice.
 * Both login paths end in loginOk, which stores the returned profile locally, saves the login
 * state and opens the main screen. Every request carries a tag that onPause cancels.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.MainActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.RegexUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Launcher: first run → guide, saved login → main screen, else the login form (phone and password, or
 * WeChat / QQ / Weibo through the Umeng sign-in).
 */
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_pwd)
    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFirstInto defaults to true, so a fresh install goes to the guide before the saved
        // login is checked. Both redirects finish this activity; the form stays only when neither
        // applies.
        if (App.sp.getBoolean("isFirstInto", true)) {
            goActivity(GuideActivity.class);
            finish();
        } else if (App.isLogin()) {
            goActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // A non-empty "phone" extra prefills the phone field.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Event({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.tv_weixin, R.id.tv_qq, R.id.tv_weibo})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in order and stop at the first failure: empty phone, then phone
                // format via RegexUtils.isMobileNO, then empty password.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(TAG, "请输入手机号");
                } else if (!RegexUtils.isMobileNO(phone)) {
                    showToast(TAG, "手机号码格式不正确，请重新输入");
                } else if (TextUtils.isEmpty(pwd)) {
                    showToast(TAG, "请输入密码");
                } else {
                    login(phone, pwd);
                }
                break;
            case R.id.tv_register:
                goActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                goActivity(ForgetPwdActivity.class);
                break;
            case R.id.tv_weixin:
                // Each platform pairs the extra name that the role screen passes on with the
                // parameter name the server expects. QQ uses "qqid" for both; WeChat and Weibo use
                // different names.
                thirdAuth(SHARE_MEDIA.WEIXIN, "weixinid", "wechatid");
                break;
            case R.id.tv_qq:
                thirdAuth(SHARE_MEDIA.QQ, "qqid", "qqid");
                break;
            case R.id.tv_weibo:
                thirdAuth(SHARE_MEDIA.SINA, "uid", "microblogid");
                break;
        }
    }

    private void login(final String phone, final String pwd) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", pwd);
        HttpVolley.RequestPost(this, Constants.LOGIN, "login", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Codes 40008 and 40006 get their own messages; any code other than these and
                // 40000 shows a generic failure.
                if ("40000".equals(res.getCode())) {
                    loginOk(res.getResobj(), phone, pwd);
                } else if ("40008".equals(res.getCode())) {
                    showToast(TAG, "用户不存在，请注册");
                } else if ("40006".equals(res.getCode())) {
                    showToast(TAG, "密码错误");
                } else {
                    showToast(TAG, "登录失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    /**
     * extraKey: the extra JueseActivity passes on to the profile forms; param: the id's name in
     * isThirdPartyLogin / thirdPartyLogin.
     */
    private void thirdAuth(SHARE_MEDIA media, final String extraKey, final String param) {
        // Only the "uid" entry of the returned info map is forwarded.
        UMShareAPI.get(this).getPlatformInfo(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The uid goes to the server under the platform's parameter name, e.g. Weibo →
                // microblogid=<uid>.
                isFirstLogin(extraKey, param, data.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast(TAG, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                showToast(TAG, "授权取消");
            }
        });
    }

    /**
     * "40000": the id is known → log in with it; "40099": first login → choose a role and fill the profile.
     */
    private void isFirstLogin(final String extraKey, final String param, final String id) {
        showProgress();
        // The same one-entry map is reused as the thirdLogin body on the 40000 branch, so the
        // login sends exactly the id that was checked.
        final Map<String, String> params = new HashMap<>();
        params.put(param, id);
        HttpVolley.RequestPost(this, Constants.IS_FIST_LOGIN3, "isFirstLogin", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    thirdLogin(params);
                } else if ("40099".equals(res.getCode())) {
                    Intent intent = new Intent(LoginActivity.this, JueseActivity.class);
                    // Only this one id is passed; JueseActivity forwards it to the profile form
                    // under the same extra name.
                    intent.putExtra(extraKey, id);
                    startActivity(intent);
                } else {
                    showToast(TAG, "登录失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    private void thirdLogin(Map<String, String> params) {
        showProgress();
        HttpVolley.RequestPost(this, Constants.THIRD_LOGIN, "thirdLogin", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // A third-party login has no phone or password, so nulls are stored as account
                    // and password.
                    loginOk(res.getResobj(), null, null);
                } else {
                    showToast(TAG, "登录失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    /**
     * The local save is best effort: a DbException is only logged and login continues. The
     * profile's uuid is used both as the stored user id and as the alias.
     */
    private void loginOk(String resobj, String phone, String pwd) {
        UserInfoEntity entity = FastJsonUtils.getPerson(resobj, UserInfoEntity.class);
        try {
            BookDB.db.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
        App.setActAndPwd(phone, pwd, entity.getUuid());
        App.SetLoginState(true);
        App.getInstance().setAlias(entity.getUuid());
        ToastUtils.show(this, "登录成功");
        goActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs this result from the platform's sign-in screen to call back the listener
        // given in thirdAuth.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling by tag keeps the three request callbacks from running after the screen is
        // paused, so loginOk cannot open the main screen from the background.
        App.getHttpQueue().cancelAll("login");
        App.getHttpQueue().cancelAll("isFirstLogin");
        App.getHttpQueue().cancelAll("thirdLogin");
    }
}
