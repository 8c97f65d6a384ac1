/*
 * Feeds a ViewPager with one ImageView per drawable id in the list. instantiateItem builds the
 * view, adds it to the container and returns the view itself as the page key. That is why
 * isViewFromObject can compare by identity and why destroyItem can cast the key back to a View to
 * remove it.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of the first-run guide, one full-screen picture (a drawable id) each.
 */
public class GuideViewpagerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> list;

    public GuideViewpagerAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the picture to the page on both axes, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(list.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
