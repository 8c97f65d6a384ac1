/*
 * Binds ResourceListBean rows into a list item with a cover, a name, a type text from getFname, a
 * format icon and a duration. Format "0" shows the PDF icon with no duration, "1" shows the video
 * icon with its length, and any other format hides both. xUtils injects the views once per
 * inflated row, and the holder is reused through the view tag.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.ResourceListBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ResourceListAdapter extends BaseAdapter {
    private Context context;
    private List<ResourceListBean.Resobj.Rows> list;

    public ResourceListAdapter(Context context, List<ResourceListBean.Resobj.Rows> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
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

        ResourceListBean.Resobj.Rows bean = list.get(position);
        Glide.with(context).load(bean.getCover()).crossFade().placeholder(R.mipmap.default_img_240_178)
                .error(R.mipmap.default_img_240_178).into(holder.mPic);
        holder.mName.setText(bean.getName());
        holder.mType.setText(bean.getFname());
        // Every branch sets both the icon's and the duration's visibility, so a recycled row never
        // shows stale values from another format.
        if ("0".equals(bean.getFormat())) {//pdf
            holder.vodiotype.setVisibility(View.VISIBLE);
            holder.vodiotype.setImageResource(R.mipmap.pdf);
            // GONE removes the duration from the layout entirely, unlike INVISIBLE, which would
            // keep its space.
            holder.mDate.setVisibility(View.GONE);
        } else if ("1".equals(bean.getFormat())) {//视频
            holder.vodiotype.setVisibility(View.VISIBLE);
            holder.vodiotype.setImageResource(R.mipmap.mp4);
            holder.mDate.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getVideolength())) {
                // An empty or null video length is shown as "0秒" (zero seconds).
                holder.mDate.setText("0秒");
            } else {
                holder.mDate.setText(bean.getVideolength());
            }
        } else {
            // Unknown formats show neither an icon nor a duration.
            holder.vodiotype.setVisibility(View.GONE);
            holder.mDate.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_resource_pic)
        private ImageView mPic;

        @ViewInject(R.id.tv_resource_name)
        private TextView mName;

        @ViewInject(R.id.tv_resource_type)
        private TextView mType;

        @ViewInject(R.id.tv_resource_time)
        private TextView mDate;

        @ViewInject(R.id.iv_video_type)
        private ImageView vodiotype;
    }
}
