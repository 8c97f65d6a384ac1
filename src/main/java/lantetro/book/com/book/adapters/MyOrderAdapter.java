/*
 * Binds MyOrdersBean orders to rows from item_my_order with a cover, name, price, quantity,
 * order-kind label and a date from PinglunAdapter.date. Every text is written on each call, with
 * fallbacks for missing values, so a recycled row never shows another order's data. A null list
 * means no rows, and holders are kept in the row tags.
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
import lantetro.book.com.book.bean.MyOrdersBean;
import lantetro.book.com.book.utils.GlideUtils;

/**
 * The user's book orders: cover, name, price, number, kind (type "0" sample copy, "1" order) and date.
 */
public class MyOrderAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrdersBean> list;

    public MyOrderAdapter(Context context, List<MyOrdersBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyOrdersBean bean = list.get(position);
        GlideUtils.show(context, bean.getCover(), holder.pic, R.mipmap.default_img);
        holder.name.setText(bean.getName());
        // A missing price leaves the label blank; otherwise a yen sign leads, so 25 gives "¥25".
        holder.price.setText(bean.getPrice() == null ? "" : "¥" + bean.getPrice());
        // A missing quantity is shown as one, so null gives "x1" and 3 gives "x3".
        holder.number.setText("x" + (bean.getNumber() == null ? "1" : bean.getNumber()));
        // Only type "0" reads 样书; every other value, null included, reads 订书.
        holder.type.setText("0".equals(bean.getType()) ? "样书" : "订书");
        // The date goes through the same PinglunAdapter.date call as in MyAnswerAdapter.
        holder.time.setText(PinglunAdapter.date(bean.getCreatedate()));
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_pic)
        private ImageView pic;
        @ViewInject(R.id.tv_name)
        private TextView name;
        @ViewInject(R.id.tv_price)
        private TextView price;
        @ViewInject(R.id.tv_number)
        private TextView number;
        @ViewInject(R.id.tv_type)
        private TextView type;
        @ViewInject(R.id.tv_time)
        private TextView time;
    }
}
