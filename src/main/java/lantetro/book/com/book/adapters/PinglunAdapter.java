/*
 * Binds a list of comment rows to reused list item views. getView inflates item_pinglun only for a
 * new view, has xUtils fill a ViewHolder from its @ViewInject ids and keeps that holder as the
 * view's tag. It then copies the head picture, name, time and text from the row at that position.
 * The static date helper turns a createdate of nine or more digits into a readable date, and
 * ZixunAdapter calls it for its own rows.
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
import lantetro.book.com.book.bean.PinglunBean;
import lantetro.book.com.book.utils.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Comments on a resource: the commenter's head picture and name, the time and the text.
 */
public class PinglunAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as passed in, not copied, so rows the caller adds to this list show up after
     * notifyDataSetChanged.
     */
    private List<PinglunBean.Resobj.Rows> list;

    /** A date of epoch milliseconds as "yyyy-MM-dd HH:mm"; any other text is shown as it is. */
    static String date(String value) {
        // matches needs the whole string to be nine or more digits. So "12345678" (eight digits)
        // or "-5" come back unchanged, while a 13-digit value is parsed as milliseconds. Null
        // becomes an empty string, so setText is given "" instead of null.
        if (value == null || !value.matches("\\d{9,}")) {
            return value == null ? "" : value;
        }
        // SimpleDateFormat uses the device's default time zone, so the same value can show a
        // different clock time on another device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(value)));
    }

    public PinglunAdapter(Context context, List<PinglunBean.Resobj.Rows> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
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
        // A recycled view already carries its filled holder as its tag, so only a fresh view is
        // inflated. inject must run before any holder field is read.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pinglun, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PinglunBean.Resobj.Rows bean = list.get(position);
        GlideUtils.show(context, bean.getHeadportrait(), holder.head, R.mipmap.head_zhuanye_morenpic);
        holder.name.setText(bean.getName());
        // createdate goes through date so that millisecond stamps read as dates.
        holder.time.setText(date(bean.getCreatedate()));
        holder.content.setText(bean.getContent());
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_head)
        private ImageView head;
        @ViewInject(R.id.tv_name)
        private TextView name;
        @ViewInject(R.id.tv_time)
        private TextView time;
        @ViewInject(R.id.tv_content)
        private TextView content;
    }
}
