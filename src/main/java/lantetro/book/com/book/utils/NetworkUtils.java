/*
 * Reports network state from the active NetworkInfo. Both public methods go through activeInfo,
 * which gives null when there is no ConnectivityManager or no active network.
 */
package lantetro.book.com.book.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean checkNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        // A null network counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile" or another connection type name in lower case; "none" when not connected.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi maps to "wifi"; other types use the platform type name in lower case, e.g.
        // "MOBILE" becomes "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : String.valueOf(info.getTypeName()).toLowerCase();
    }
}
