/*
 * Pages through a list of picture URLs. Each page is a new ImageView created in instantiateItem,
 * added to the pager and returned as the page's key, then removed again in destroyItem.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.utils.GlideUtils;

/**
 * Pages of a picture resource, one picture loaded from its URL each.
 */
public class ShowImagesAdapter extends PagerAdapter {
    private Context context;
    private List<String> list;

    public ShowImagesAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, so the match is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER keeps the whole picture in view with its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.show(context, list.get(position), imageView, R.mipmap.ziyuan_morenpic);
        // The view must be added to the container here, because the pager does not add it itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is what frees the page; without this step, views would pile up in the
        // pager.
        container.removeView((View) object);
    }
}
