/*
 * Stand-in for the Umeng third-party sign-in (not served): no platform is asked. getPlatformInfo hands back an
 * id that is stable per install and platform (a UUID made once and kept in the app's SharedPreferences).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final SharedPreferences sp;

    private UMShareAPI(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String install = sp.getString("install", null);
        if (install == null) {
            install = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("install", install).commit();
        }
        final Map<String, String> data = new HashMap<>();
        String id = platform.name().toLowerCase() + "_" + install;
        data.put("uid", id);
        data.put("openid", id);
        data.put("name", platform + "用户" + install.substring(0, 6));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GETINFO, data);
            }
        });
    }

    /** Nothing to collect: no platform activity was started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
