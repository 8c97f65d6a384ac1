/* Stand-in for the Sina video SDK (not served): its log helper, writing to android.util.Log. */
package com.sina.sinavideo.coreplayer.util;

import android.util.Log;

public class LogS {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
