/*
 * Binds ResourceAreaBean rows into a list item showing a cover image, a name, a view count, a type
 * icon and a duration. The item's format code picks the layout: "0" shows the PDF icon with the
 * duration hidden, and "1" shows the video icon with its length. Views are injected once per
 * inflated row by xUtils and reused through the tag.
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
import lantetro.book.com.book.bean.ResourceAreaBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ResourceAdapter extends BaseAdapter {
    private Context context;
    private List<ResourceAreaBean.Resobj.Rows> list;

    public ResourceAdapter(Context context, List<ResourceAreaBean.Resobj.Rows> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resource_area_listview, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResourceAreaBean.Resobj.Rows bean = list.get(position);
        // The same default image serves while loading and when the load fails.
        Glide.with(context).load(bean.getCover()).crossFade().placeholder(R.mipmap.default_img_200_240)
                .error(R.mipmap.default_img_200_240).into(holder.pic);
        holder.name.setText(bean.getName());
        // A null or empty view count is shown as "0".
        if (TextUtils.isEmpty(bean.getViewcount())) {
            holder.lookerNum.setText("0");
        } else {
            holder.lookerNum.setText(bean.getViewcount());
        }
        String format = bean.getFormat();
        if ("0".equals(format)) {//PDF文件 无时间
            // INVISIBLE keeps the duration's space in the layout, so PDF rows line up with video
            // rows.
            holder.time.setVisibility(View.INVISIBLE);
            holder.videoType.setImageResource(R.mipmap.pdf);
        } else if ("1".equals(format)) {//视频
            holder.time.setVisibility(View.VISIBLE);
            holder.videoType.setImageResource(R.mipmap.mp4);
            String videoLength = bean.getVideolength();
            if (TextUtils.isEmpty(videoLength)) {
                // A video without a length shows "0秒" (zero seconds).
                holder.time.setText("0秒");
            } else {
                holder.time.setText(bean.getVideolength());
            }
        }
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_pic)
        public ImageView pic;

        @ViewInject(R.id.tv_name)
        public TextView name;

        @ViewInject(R.id.tv_looker_num)
        public TextView lookerNum;

        @ViewInject(R.id.iv_video_type)
        public ImageView videoType;

        @ViewInject(R.id.tv_time)
        public TextView time;
    }
}
