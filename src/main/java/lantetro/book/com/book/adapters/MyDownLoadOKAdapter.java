/*
 * Lists DownloadEntity records as rows from item_download_ok, each with a cover, name, format icon
 * and file size. Unlike most adapters here it can replace its whole list through setList, which
 * also triggers a redraw, while the constructor just stores the list. Rows are reused through a
 * ViewHolder in the tag, so every view is rewritten on each bind.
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
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.service.NumberUtils;
import lantetro.book.com.book.utils.GlideUtils;

/**
 * Finished downloads (state "4"): cover, name, format icon and file size in megabytes.
 */
public class MyDownLoadOKAdapter extends BaseAdapter {
    private Context context;
    private List<DownloadEntity> list;

    public void setList(List<DownloadEntity> list) {
        // The new list is kept as passed, not copied. notifyDataSetChanged makes the list view
        // call getCount and getView again, and a null list leaves the view empty.
        this.list = list;
        notifyDataSetChanged();
    }

    public MyDownLoadOKAdapter(Context context, List<DownloadEntity> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_ok, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DownloadEntity bean = list.get(position);
        GlideUtils.show(context, bean.getCover(), holder.pic, R.mipmap.default_img_240_178);
        holder.name.setText(bean.getName());
        // Only formats "0" and "1" show the icon. "0" picks the pdf mipmap and anything else picks
        // the mp4 one, which stays hidden unless the format is "1".
        holder.videoType.setVisibility("0".equals(bean.getFormat()) || "1".equals(bean.getFormat()) ? View.VISIBLE : View.GONE);
        holder.videoType.setImageResource("0".equals(bean.getFormat()) ? R.mipmap.pdf : R.mipmap.mp4);
        // The size is treated as bytes and divided by 1048576.0 in floating point, so fractions
        // survive: 5242880 becomes 5.0 before NumberUtils.formatNumber and the M suffix.
        holder.size.setText(NumberUtils.formatNumber(bean.getVideoSize() / 1048576.0) + "M");
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_pic)
        private ImageView pic;
        @ViewInject(R.id.tv_name)
        private TextView name;
        @ViewInject(R.id.iv_video_type)
        private ImageView videoType;
        @ViewInject(R.id.tv_size)
        private TextView size;
    }
}
