/*
 * Base screen that fixes the startup order for every subclass: onCreate sets the window to no
 * title bar, portrait and hidden keyboard, sets the subclass's layout, binds views with
 * ButterKnife and xUtils, registers with App, and only then calls initView, initListener and
 * initData. It also provides shared helpers: a reused toast, two kinds of waiting dialog, network
 * and Wi-Fi checks, scale animations and a query for active downloads. Umeng page statistics are
 * started in onResume and ended in onPause. onDestroy closes both dialogs and removes the activity
 * from App's list.
 */
package lantetro.book.com.book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.dialog.LoadingDialog;
import lantetro.book.com.book.utils.NetworkUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.ex.DbException;
import org.xutils.x;

public abstract class BaseActivity extends FragmentActivity {
    protected String TAG;
    protected FragmentManager FM;
    private Context context;
    private LoadingDialog loadingDialog;

    private Dialog dialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        TAG = getClass().getSimpleName();

        context = this;

        // 执行对象创建
        dialog = new Dialog(this, R.style.Dialog);
        dialog.setCanceledOnTouchOutside(false);


        FM = getSupportFragmentManager();

        // 初始化View
        setContentView(initContentView());

        // Runs after setContentView because both binders look up views in the content just set.
        ButterKnife.bind(this);

        x.view().inject(this);

        // Registering lets App.removeAllActivity finish this screen; initView, initListener and
        // initData then run in that order, so listeners can use views found in initView.
        App.addActivity(this);


        // 初始化Veiw
        initView();

        // 初始化Listener
        initListener();

        // 初始化数据
        initData();
    }





    // 初始化内容视图
    protected abstract int initContentView();

    // 初始化视图
    protected abstract void initView();

    // 初始化监听
    protected abstract void initListener();

    // 初始化数据
    protected abstract void initData();






    //toast
    public void showToast(final String tag,final String msg) {
        // Posting to the UI thread lets background threads call this; reusing one Toast makes
        // rapid calls replace the text instead of queueing several toasts.
        runOnUiThread(new Runnable() {
            public void run() {
                if (mToast != null) {
                    mToast.setText(msg);
                } else {
                    mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                }
                mToast.show();
            }
        });

        // The message is logged only when a tag is given.
        if (tag!=null){
            Log.e(tag,msg);
        }
    }








    /**
     * Created lazily on the first showToast and reused afterwards.
     */
    private Toast mToast;

    /**
     * 禁止app字体跟随手机系统变化
     */
    @Override
    public Resources getResources() {
        // Every call resets fontScale to 1 on the shared Resources, so sp-sized text ignores the
        // system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.fontScale = 1f;//1f为标准字
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    //跳转
    public void goActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }






    /**
     * 检查网络
     *
     * @return
     */
    protected boolean checkNetworked() {
        // The toast appears only when there is no network; the result is returned either way.
        boolean connected = NetworkUtils.checkNetwork(this);
        //检查网络
        if (!connected) {
            ToastUtils.show(getApplicationContext(), "手机无可用网络！");
        }
        return connected;
    }



    /**
     * 关闭等待
     */
    public void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示等待
     */
    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.loading_dialog);
        }
        // The isFinishing check avoids showing a dialog for an activity that is closing; when both
        // checks pass, a fresh LoadingDialog replaces the field and is shown.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this, R.style.loading_dialog);
            loadingDialog.show();
        }
        loadingDialog.setCanceledOnTouchOutside(true);
    }



    /**
     * 显示ProgressDialog
     */
    protected void showProgressDialog() {
        // This is the R.style.Dialog dialog, which a touch outside does not dismiss.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 隐藏ProgressDialog
     */
    protected void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }




    /**
     * 单位转换
     *
     * @param dp
     * @return
     */
    float dp2Px(float dp) {
        // For example, 10 dp at a density of 3.0 gives 30 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /*放大动画*/
    protected void ScalerAn(final View view) {
        // Grows the view from nothing to full size around its centre in 200 ms; setAnimation
        // attaches without starting, so the animation plays when the view is next drawn, and
        // fillAfter false leaves the view at normal size afterwards.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(false);
        view.setAnimation(scaleAnimation);
    }
    /*放大放小动画*/
    protected void ScalerAns(final View view) {
        // First stage of a pop effect: 0 to 1.2 times size in 700 ms, then the end listener chains
        // ScalerAnss.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0f, 1.2f,
                0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(700);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(false);
        view.setAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScalerAnss(view);
            }});
    }
    /**
     * Second stage: shrinks from 1.2 back to 1 in 200 ms, so the whole pop takes about 900 ms.
     */
    protected void ScalerAnss(final View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.2f, 1f,
                1.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(false);
        view.setAnimation(scaleAnimation);
    }





    //-------判断wifi或4G开关----------

    protected boolean wifiOr4G(){
        return App.getWifiOr4G();
    }

    protected boolean isWifi(){
        // Putting the literal first makes the check false, not a crash, when the type name is
        // null.
        return "wifi".equals(NetworkUtils.getNetworkTypeName(this));
    }




    protected boolean selectDownList(){

        try {
            // True when at least one DownloadEntity has downloadState "1"; a DbException is
            // printed and the method also returns true.
            List<DownloadEntity> list = BookDB.db.selector(DownloadEntity.class)
                    .where("downloadState", "=", "1")
                    .findAll();
            if (list==null||list.size()==0){
                return false;
            }else {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return true;

    }




    @Override
    protected void onResume() {
        super.onResume();

        // Page start and end are paired in onResume and onPause and are keyed by the class's
        // simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());	//统计页面
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed before the window goes away, then the activity leaves App's list.
        dismissProgress();
        dismissProgressDialog();
        App.removeActivity(this);
    }



    public static boolean StringFilter(String str)     {

        // Matches one or more characters, each a CJK ideograph in the range U+4E00 to U+9FA5, an
        // underscore or an ASCII letter; "ab_中" passes, while "ab1" and "" fail.
        String   regEx="^[\u4e00-\u9fa5_a-zA-Z]+$";
        Pattern   p   =   Pattern.compile(regEx);
        Matcher   m   =   p.matcher(str);
        return   m.matches();
    }

}
