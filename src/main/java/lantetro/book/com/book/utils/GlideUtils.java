/*
 * Loads a URL into an ImageView with Glide, cross-fading it in and showing imagRes both while
 * loading and on failure.
 */
package lantetro.book.com.book.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    public static void show(Context context, String url, ImageView imageView,int imagRes) {
        Glide.with(context).load(url).crossFade().placeholder(imagRes).error(imagRes).into(imageView);
    }
}
