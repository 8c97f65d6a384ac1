/*
 * Binds any list of MyBookBean or of a subtype to book rows from item_book_list, the same layout
 * CategoryBookAdapter fills. The wildcard type lets callers pass lists of subclasses unchanged.
 * The adapter only reads items, so being unable to add to such a list costs nothing here. Rows
 * show the cover, name, editor and publisher, and are reused through a ViewHolder held in the tag.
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
import lantetro.book.com.book.bean.MyBookBean;
import lantetro.book.com.book.utils.GlideUtils;

/**
 * Book rows (cover, name, editor and publisher) of the user's collected books, and of a search's books
 * (SearchBookAdapter).
 */
public class MyShouCangBookAdapter extends BaseAdapter {
    private Context context;
    private List<? extends MyBookBean> list;

    public MyShouCangBookAdapter(Context context, List<? extends MyBookBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView assume the list is present whenever
        // they are reached.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_list, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyBookBean bean = list.get(position);
        GlideUtils.show(context, bean.getCover(), holder.pic, R.mipmap.default_img);
        holder.name.setText(bean.getName());
        // An empty or null editor clears the label; otherwise it reads "主编：" followed by the
        // editor, in the same way as CategoryBookAdapter.
        holder.editor.setText(TextUtils.isEmpty(bean.getEditor()) ? "" : "主编：" + bean.getEditor());
        holder.publisher.setText(bean.getPublishcompany());
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_pic)
        private ImageView pic;
        @ViewInject(R.id.tv_name)
        private TextView name;
        @ViewInject(R.id.tv_editor)
        private TextView editor;
        @ViewInject(R.id.tv_publisher)
        private TextView publisher;
    }
}
