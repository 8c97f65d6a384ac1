package lantetro.book.com.book.utils;

import android.content.Context;

/**
 * Whether a network connection is up.
 */
public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.checkNetwork(context);
    }
}
