/*
 * Shows resource search results handed in from outside through setData and, when a row is tapped,
 * opens VideoOnLineActivity with the resource's uuid, name and format under the same extra keys
 * ResourceFragment uses.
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
import lantetro.book.com.book.activites.VideoOnLineActivity;
import lantetro.book.com.book.adapters.SearchResourceAdapter;
import lantetro.book.com.book.bean.SearchBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_search_resource)
public class SearchResourceFragment extends BaseFragment {
    private SearchResourceAdapter adapter;

    /**
     * Builds a new adapter on each call and replaces the old one. It needs mListView to be
     * injected already, so it must run after the fragment's view exists.
     */
    public void setData(List<SearchBean.ResourceList> list) {
        adapter = new SearchResourceAdapter(getActivity(), list);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @ViewInject(R.id.lv_my_shoucang_resource)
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
            SearchBean.ResourceList bean = (SearchBean.ResourceList) parent.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), VideoOnLineActivity.class);
            // "uuid", "titleName" and "resourceType" match the extras ResourceFragment passes to
            // VideoOnLineActivity.
            intent.putExtra("uuid", bean.getUuid());
            intent.putExtra("titleName", bean.getName());
            intent.putExtra("resourceType", bean.getFormat());
            startActivity(intent);
        }
    };

}
