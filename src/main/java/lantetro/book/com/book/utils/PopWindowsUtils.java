/*
 * Shows Rootview in a 300 by 300 pixel PopupWindow centered in the window that holds view. The
 * popup is created non-focusable.
 */
package lantetro.book.com.book.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class PopWindowsUtils {
    //居中显示popwindow
    private void showPopWindows(Context context,View Rootview,View view){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final PopupWindow pop = new PopupWindow(Rootview,
               300, 300,false);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
