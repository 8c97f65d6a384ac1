/*
 * Reads this app's version code from the package manager, returning 0 if the package lookup fails.
 */
package lantetro.book.com.book.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App package information.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
