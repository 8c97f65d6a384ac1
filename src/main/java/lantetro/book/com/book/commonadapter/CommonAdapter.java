/*
 * Feeds a list widget from a list of items and one row layout. getView gets a recycled or new row
 * through ViewHolder.get, then hands it to the subclass's convert with the item at that position,
 * so subclasses only fill in views. The list is held by reference: replaceDatas swaps it and
 * redraws, while changes made through getDatas need their own notifyDataSetChanged.
 */
package lantetro.book.com.book.commonadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout; subclasses bind a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    /**
     * Starts with an empty ArrayList, so getCount is zero until items are added or replaced.
     */
    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // position must lie in 0 to getCount()-1, or List.get throws IndexOutOfBoundsException.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void replaceDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
