/*
 * Describes one item kind: its layout id, a test for matching items, and binding through a
 * ViewHolder.
 */
package lantetro.book.com.book.commonadapter.base;

import lantetro.book.com.book.commonadapter.ViewHolder;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
