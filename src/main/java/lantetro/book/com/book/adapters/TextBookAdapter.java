/*
 * Fills grid cells from textbook rows. Each cell is an item_book_grid view with a cover loaded
 * through GlideUtils and the book name, and cells are reused through a ViewHolder held in the
 * view's tag.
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
import lantetro.book.com.book.bean.TextBookBean;
import lantetro.book.com.book.utils.GlideUtils;

/**
 * Grid cells (cover and name) of the textbook list.
 */
public class TextBookAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held by reference. Changes to it appear after notifyDataSetChanged, and
     * null means an empty grid.
     */
    private List<TextBookBean.Resobj.Rows> list;

    public TextBookAdapter(Context context, List<TextBookBean.Resobj.Rows> list) {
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
        // The position is the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell already has its holder. Only a new cell is inflated and injected before
        // setTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_grid, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TextBookBean.Resobj.Rows bean = list.get(position);
        // Cover and name are both set on every bind, because a recycled cell still holds the
        // values of the row it showed before.
        GlideUtils.show(context, bean.getCover(), holder.pic, R.mipmap.default_img);
        holder.name.setText(bean.getName());
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_pic)
        private ImageView pic;
        @ViewInject(R.id.tv_name)
        private TextView name;
    }
}
