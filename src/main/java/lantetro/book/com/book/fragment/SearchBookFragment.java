/*
 * Shows book search results handed in from outside through setData and, when a row is tapped,
 * opens BookMuLuActivity with that book's uuid as "bookId" and its name as "bookName".
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.BookMuLuActivity;
import lantetro.book.com.book.adapters.SearchBookAdapter;
import lantetro.book.com.book.bean.SearchBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_search_book)
public class SearchBookFragment extends BaseFragment {

    private SearchBookAdapter adapter;

    /**
     * Builds a new adapter on each call and replaces the old one. It needs mListView to be
     * injected already, so it must run after the fragment's view exists.
     */
    public void setData(List<SearchBean.BookList> list) {
        adapter = new SearchBookAdapter(getActivity(), list);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @ViewInject(R.id.lv_my_shoucang_book)
    private ListView mListView;

    @ViewInject(R.id.springView)
    private SpringView mSpringView;

    @Override
    protected void initData() {
        mListView.setOnItemClickListener(listener);
    }

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list has no header, so the position maps straight to the adapter item.
            SearchBean.BookList bean = (SearchBean.BookList) parent.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), BookMuLuActivity.class);
            intent.putExtra("bookId", bean.getUuid());
            intent.putExtra("bookName", bean.getName());
            startActivity(intent);
        }
    };
}
