/*
 * Runs once per process to set up the third-party libraries and the app-wide state that other
 * classes reach through static members: the app instance, a main-thread Handler, the
 * SharedPreferences file, the Volley request queue and a list of open activities. The static
 * getters and setters read and write fixed preference keys. BaseActivity adds each activity to the
 * list in onCreate and removes it in onDestroy. Every static field is null until onCreate has run,
 * so no static accessor may be called earlier.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.sina.sinavideo.sdk.utils.VDResolutionManager;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.List;

import lantetro.book.com.book.db.BookDB;

import org.xutils.x;

public class App extends Application {


    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    public static App application;
    public static Handler mainHandler ;
    public static SharedPreferences sp;
    //保存请求队列
    public static RequestQueue queue;
    /**
     * Holds a strong reference to each BaseActivity from its onCreate until its onDestroy.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext loads the secondary dex files before onCreate runs code
        // that may live in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        application = this;

        AutoLayoutConifg.getInstance().useDeviceSize();

        // The no-argument Handler binds to the current thread's Looper; onCreate runs on the main
        // thread, so posts run on the UI thread.
        mainHandler = new Handler() ;

        //获取sp对象
        sp = this.getSharedPreferences("HaiXShip", MODE_PRIVATE);

        //获取请求队列
        queue = Volley.newRequestQueue(getApplicationContext());

        //------------视频------------

        VDApplication.getInstance().initPlayer(this);
        VDResolutionManager.getInstance(this).init(1);


        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");


        // xUtils must be set up here before any activity starts, because BaseActivity calls
        // x.view().inject in its onCreate.
        x.Ext.init(this);
        x.Ext.setDebug(true);

        //----------本地数据库----------

        BookDB.getInstance().CreateLocalDB(this);


        //-------------bugly------------

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID",false);

        //-------------极光推送------------
        JPushInterface.setDebugMode(false);     //测试时打开
        // JPush is initialised here, before setAlias can be called.
        JPushInterface.init(this);        //初始化

        //--------------友盟------------

        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);


    }




    public static App getInstance() {
        return application;
    }






    public void setAlias(String alias){
        // A null or empty alias is skipped; the null callback means the outcome of setting the
        // alias is not reported.
        if(!TextUtils.isEmpty(alias)){
            JPushInterface.setAlias(getApplicationContext(), alias, null);
        }
    }




    /*
    * 作用：返回请求队列的实例
    * */
    public static RequestQueue getHttpQueue(){
        return queue;
    }

    /*
    * 保存用户的手机号和uid；密码不保存在本地*/
    public static void setActAndPwd(String user,String pwd,String uid){

        // commit() writes synchronously on the calling thread, and the keys are saved together in
        // one edit; a password kept by an earlier version is removed.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone", user);
        editor.remove("pwd");
        editor.putString("uid", uid);
        editor.commit();
    }

    /*设置缓存特定页面消息列表的时间*/
    public static void setTmsgTime(String time){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Tmsgtime", time);
        editor.commit();
    }
    /*获取缓存特定页面消息列表的时间*/
    public static String getTmsgTime(){
        // Returns an empty string, not null, when no time has been saved.
        return sp.getString("Tmsgtime","");
    }

    /*设置缓存全部页面消息列表时间*/
    public static void setNmsgTime(String time){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Nmsgtime", time);
        editor.commit();
    }
    /*获取缓存全部页面消息列表时间*/
    public static String getNmsgTime(){
        return sp.getString("Nmsgtime","");
    }


    /*获取缓存中的 "uid"*/
    public static String getUid(){
        // Null until setActAndPwd has stored a uid.
        return sp.getString("uid",null);
    }

    /*获取缓存中的 "手机号*/
    public static String getPhone(){
        return sp.getString("phone",null);
    }
    /*获取缓存中的 "密码"：密码不保存，总是 null*/
    public static String getPwd(){
        return sp.getString("pwd",null);
    }


    /*判断是否现在在登陆状态,true=登陆,false=未登陆*/
    public static Boolean isLogin(){
        // Defaults to false, so a fresh install counts as logged out.
        return sp.getBoolean("loginState", false);
    }
    /*设置登陆状态*/
    public static void SetLoginState(boolean state){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("loginState", state);
        editor.commit();
    }


    /*
    * 设置是否允许wifi环境下下载  true=wifi下下载
    * false=4G下下载*/
    public static void setWifiOr4G(boolean isOpen){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("wifi_or_4g", isOpen);
        editor.commit();
    }

    public static Boolean getWifiOr4G(){
        // Defaults to false when the user never set the option.
        return sp.getBoolean("wifi_or_4g", false);
    }





    /*添加*/
    public static void addActivity(Activity ac){
        activities.add(ac);
    }

    /*移除（界面销毁时）*/
    public static void removeActivity(Activity ac){
        activities.remove(ac);
    }

    public static void removeAllActivity(){
        // finish() only schedules destruction, so nothing is removed from the list during this
        // loop; each entry is dropped later when that activity's onDestroy calls removeActivity.
        for (int i=0;i<activities.size();i++){
            if (!activities.get(i).isFinishing()){
                activities.get(i).finish();
            }
        }
    }

}
