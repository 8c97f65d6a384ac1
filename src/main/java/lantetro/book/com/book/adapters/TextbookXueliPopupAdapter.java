/*
 * Shows XueLiBean names as rows of a popup list, one item_popup_text view per entry. Views are
 * reused through a ViewHolder kept as their tag.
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
import lantetro.book.com.book.bean.XueLiBean;

/**
 * Rows of the degree filter popup: the name, in list order.
 */
public class TextbookXueliPopupAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held without copying; null gives a count of zero.
     */
    private List<XueLiBean> list;

    public TextbookXueliPopupAdapter(Context context, List<XueLiBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the XueLiBean itself, so callers get the whole entry and not just its name.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view is inflated and bound by xUtils; inject fills in the name view before
        // the holder is tagged.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_text, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XueLiBean bean = list.get(position);
        // Set on every bind, so a reused row never keeps a previous entry's name.
        holder.name.setText(bean.getName());
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.tv_name)
        private TextView name;
    }
}
