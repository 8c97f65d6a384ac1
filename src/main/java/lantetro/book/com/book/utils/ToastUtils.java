/*
 * Shows short toasts, cancelling any earlier one so messages do not queue up.
 */
package lantetro.book.com.book.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a new message replaces the one showing.
 */
public class ToastUtils {
    /**
     * Kept across calls so the next show can cancel it.
     */
    private static Toast toast;

    public static void show(Context context, String msg) {
        // A null context is ignored without showing anything.
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Built on the application context so the toast does not hold on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
