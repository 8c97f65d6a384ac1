/* Stand-in for the JPush client (not served): no push service is reached; the alias is kept on the device. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    static boolean debug;
    static Context context;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void setAlias(Context c, String alias, TagAliasCallback callback) {
        c.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (callback != null) callback.gotResult(0, alias, null);
    }
}
