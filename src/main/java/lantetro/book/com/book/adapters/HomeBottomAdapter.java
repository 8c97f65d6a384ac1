/*
 * Binds GoodResourceBean items to rows from item_resource_area_listview, each with a cover, name,
 * view count, format icon and time label. The icon and time are not set here: both views go to
 * StudentStudy2Adapter.showFormat with the bean's format and video length.
 * MyShouCangResourceAdapter calls the same method, so a change there alters both lists. The list
 * is used as given, a null one counts as empty, and rows are reused through a ViewHolder kept in
 * the tag.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.GoodResourceBean;
import lantetro.book.com.book.utils.GlideUtils;

/**
 * Recommended resources on the home page: cover, name, views, format icon and video length.
 */
public class HomeBottomAdapter extends BaseAdapter {
    private Context context;
    private List<GoodResourceBean> list;

    public HomeBottomAdapter(Context context, List<GoodResourceBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resource_area_listview, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodResourceBean bean = list.get(position);
        GlideUtils.show(context, bean.getCover(), holder.pic, R.mipmap.default_img_200_240);
        holder.name.setText(bean.getName());
        // A null or empty view count shows "0" rather than a blank; any other value is shown
        // unchanged, so "128" stays "128".
        holder.lookerNum.setText(TextUtils.isEmpty(bean.getViewcount()) ? "0" : bean.getViewcount());
        // The icon view and time view from this row's holder are passed by reference, so whatever
        // showFormat sets on them applies to this recycled row.
        StudentStudy2Adapter.showFormat(holder.videoType, holder.time, bean.getFormat(), bean.getVideolength());
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_pic)
        private ImageView pic;
        @ViewInject(R.id.tv_name)
        private TextView name;
        @ViewInject(R.id.tv_looker_num)
        private TextView lookerNum;
        @ViewInject(R.id.iv_video_type)
        private ImageView videoType;
        @ViewInject(R.id.tv_time)
        private TextView time;
    }
}
