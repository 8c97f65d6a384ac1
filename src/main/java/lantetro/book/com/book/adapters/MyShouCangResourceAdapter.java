/*
 * Shows ShouCangResourceBean.ResobjBean items as rows from item_shoucang_resource with a cover,
 * name and text label for the format code. The icon and time views are handed to
 * StudentStudy2Adapter.showFormat. The same format string feeds both the label and showFormat, so
 * the two are driven by one code. The list is read in place, a null one means no rows, and rows
 * are recycled through the tagged ViewHolder.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.ShouCangResourceBean;
import lantetro.book.com.book.utils.GlideUtils;

/**
 * The user's collected resources: cover, name, kind, format icon and video length (as ResourceListAdapter).
 */
public class MyShouCangResourceAdapter extends BaseAdapter {
    private Context context;
    private List<ShouCangResourceBean.ResobjBean> list;

    public MyShouCangResourceAdapter(Context context, List<ShouCangResourceBean.ResobjBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoucang_resource, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShouCangResourceBean.ResobjBean bean = list.get(position);
        GlideUtils.show(context, bean.getCover(), holder.pic, R.mipmap.default_img_240_178);
        holder.name.setText(bean.getName());
        String f = bean.getFormat();
        // Codes "0" to "3" map to PDF, 视频, 图片 and 图文. Any other code, null included, gives an
        // empty label, so a reused row drops its old text.
        holder.type.setText("0".equals(f) ? "PDF" : "1".equals(f) ? "视频" : "2".equals(f) ? "图片" : "3".equals(f) ? "图文" : "");
        StudentStudy2Adapter.showFormat(holder.videoType, holder.time, f, bean.getVideolength());
        return convertView;
    }

    private class ViewHolder {
        /**
         * These ids carry a resource prefix, unlike the iv_pic and tv_name used by the other book
         * and resource rows, and they must match item_shoucang_resource.
         */
        @ViewInject(R.id.iv_resource_pic)
        private ImageView pic;
        @ViewInject(R.id.tv_resource_name)
        private TextView name;
        @ViewInject(R.id.tv_resource_type)
        private TextView type;
        @ViewInject(R.id.tv_resource_time)
        private TextView time;
        @ViewInject(R.id.iv_video_type)
        private ImageView videoType;
    }
}
