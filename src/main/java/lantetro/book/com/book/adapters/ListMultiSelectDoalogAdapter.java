/*
 * Backs a multi-select dialog list of TheClass items with one checkbox per row, and records the
 * checked items in a map keyed by the item object. getView restores each recycled row's checkbox
 * from that map before it attaches a new listener, so the checked state follows the item rather
 * than the reused row view. Callers read the selection through getInCheckedMap and reset it with
 * CheckedMapClear.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.TheClass;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ListMultiSelectDoalogAdapter extends BaseAdapter {

    private Context context;
    private List<TheClass> list;

    /**
     * Stored by setShow, which also redraws the list; getView does not read it.
     */
    private boolean isShow = false;
    /**
     * Holds only checked items: checking a box adds its bean with true, and unchecking removes the
     * bean.
     */
    private HashMap<TheClass,Boolean> inCheckedMap=new HashMap<>();

    public ListMultiSelectDoalogAdapter(Context context, List<TheClass> list) {
        this.context = context;
        this.list = list;
    }

    public void setShow(boolean isShow){
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Empties the selection without redrawing, so visible checkboxes keep their ticks until the
     * next getView.
     */
    public void CheckedMapClear(){
        inCheckedMap.clear();
    }

    public List<TheClass> getList() {
        return list;
    }

    public void setList(List<TheClass> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of an empty map when nothing is checked, so callers must test for null
     * before iterating.
     */
    public HashMap<TheClass, Boolean> getInCheckedMap() {
        if(inCheckedMap == null || inCheckedMap.size() == 0)
            return null;
        return inCheckedMap;
    }
    @Override
    public int getCount() {
        if(list == null || list.size() == 0)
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_multi_list,null);
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // detach the recycled view's listener so restoring the state does not touch another item
        holder.cb_select.setOnCheckedChangeListener(null);
        // An item with no entry in the map counts as unchecked.
        Boolean isChecked = inCheckedMap.get(list.get(position));
        if (isChecked != null && isChecked) {
            holder.cb_select.setChecked(true);
        } else {
            holder.cb_select.setChecked(false);
        }
        final TheClass bean = list.get(position);
        holder.cb_select.setText(bean.getClassname());
        // Attached only after setChecked, so restoring the saved state above never writes into the
        // map.
        holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    inCheckedMap.put(bean, isChecked);
                } else {
                    inCheckedMap.remove(bean);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder{
        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.cb_select)
        private CheckBox cb_select;
    }
}
