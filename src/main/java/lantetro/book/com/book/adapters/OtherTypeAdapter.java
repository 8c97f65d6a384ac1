/*
 * Binds OtherTypeBean names to rows from item_other_type and marks one row as selected by its
 * position. The owner sets the chosen index with setSelectItem. getView then compares each
 * position with that index: the match gets a white background and accent text, and every other row
 * gets the unselected background and main text colour.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.OtherTypeBean;

/**
 * Left column of a book's other-resource categories; the selected row is highlighted.
 */
public class OtherTypeAdapter extends BaseAdapter {
    private Context context;
    private List<OtherTypeBean> list;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public void setSelectItem(int selectItem) {
        // No redraw is triggered here; without a following notifyDataSetChanged, the visible rows
        // keep their old colours.
        this.selectItem = selectItem;
    }

    public OtherTypeAdapter(Context context, List<OtherTypeBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_type, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OtherTypeBean bean = list.get(position);
        boolean selected = position == selectItem;
        // Both branches set colours, so a recycled row that was highlighted is repainted when it
        // shows another position.
        convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.adp_white : R.color.adp_unselected_bg));
        holder.name.setTextColor(context.getResources().getColor(selected ? R.color.adp_accent : R.color.adp_text_main));
        holder.name.setText(bean.getName());
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.tv_name)
        private TextView name;
    }
}
