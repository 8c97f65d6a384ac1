/*
 * Binds OtherTypeResourceBean.RowsBean items to rows from item_other_type_resource, each with a
 * picture, name and download button. A click on the button calls downloadkejian on the
 * BookOtherFragment given at construction. Only the row's position is passed, so the click is
 * resolved by index rather than by bean. The list is read in place with null counting as empty,
 * and rows reuse a ViewHolder from the tag.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.OtherTypeResourceBean;
import lantetro.book.com.book.fragment.BookOtherFragment;
import lantetro.book.com.book.utils.GlideUtils;

/**
 * Resources of one other-resource category; each row's button asks the fragment to download it.
 */
public class OtherTypeResoutceAdapter extends BaseAdapter {
    private Context context;
    private List<OtherTypeResourceBean.RowsBean> list;
    private BookOtherFragment fragment;

    public OtherTypeResoutceAdapter(Context context, List<OtherTypeResourceBean.RowsBean> list, BookOtherFragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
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

    /**
     * position is final so that the click listener created below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_type_resource, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OtherTypeResourceBean.RowsBean bean = list.get(position);
        // The picture comes from getPicture and goes to GlideUtils.show with a mipmap resource
        // sized for this row.
        GlideUtils.show(context, bean.getPicture(), holder.pic, R.mipmap.default_img_240_178);
        holder.name.setText(bean.getName());
        // A new listener is set on every bind, replacing the one from the row's earlier use, so a
        // recycled button downloads the position it now shows rather than the one it was built
        // for.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.downloadkejian(position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_pic)
        private ImageView pic;
        @ViewInject(R.id.tv_name)
        private TextView name;
        @ViewInject(R.id.btn_download)
        private Button download;
    }
}
