package lantetro.book.com.book.adapters;

import android.content.Context;

import java.util.List;

import lantetro.book.com.book.bean.SearchBean;

/**
 * Books found by a search: the same rows as the collected books.
 */
public class SearchBookAdapter extends MyShouCangBookAdapter {
    public SearchBookAdapter(Context context, List<SearchBean.BookList> list) {
        super(context, list);
    }
}
