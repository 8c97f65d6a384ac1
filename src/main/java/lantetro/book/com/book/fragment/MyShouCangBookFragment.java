/*
 * Lists the books the current user has collected, fetched by a Volley POST keyed on App.getUid(),
 * and opens a book's detail screen when a row is tapped. The response is parsed with
 * FastJsonUtils, and its code picks the outcome. "40000" fills the shared list and a new adapter.
 * "40099" removes the adapter and shows the placeholder image. Any other code shows a failure
 * toast. The request is tagged "ShouCangBook": onPause passes that tag to cancelAll, and onResume
 * fetches again.
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.BookXiangQingActivity;
import lantetro.book.com.book.adapters.MyShouCangBookAdapter;
import lantetro.book.com.book.bean.ShouCangBookBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_my_shoucang_book)
public class MyShouCangBookFragment extends BaseFragment {

    @ViewInject(R.id.lv_my_shoucang_book)
    private ListView mlistview;

    @ViewInject(R.id.springView)
    private SpringView mSpringView;

    @ViewInject(R.id.iv_default_img)
    private ImageView mdefault;

    private MyShouCangBookAdapter myShouCangBookAdapter;
    /**
     * Shared with the adapter and refilled in place on each "40000" response.
     */
    private List<ShouCangBookBean.ResobjBean> shoucangbookList = new ArrayList<>();

    @Override
    protected void initData() {

        getShouCangBook();

        initRefresh();
        mlistview.setOnItemClickListener(listener);
    }

    private void getShouCangBook() {

        // The progress indicator is dismissed at the end of onSuccess and at the start of onError,
        // so every reply path closes it.
        showProgress();

        Map<String,String> params = new HashMap<>();
        // The user id from App is the only request parameter.
        params.put("collectionuuid", App.getUid());

        HttpVolley.RequestPost(getActivity(), "http://www.bookserver.example/appTZhihuishujiTeachingmaterial/selectBeanByCollection.ph?", "ShouCangBook", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ShouCangBookBean res = FastJsonUtils.getPerson(result,ShouCangBookBean.class);
                if("40000".equals(res.getCode())){
                    // Cleared before refilling, so a "40000" reply with an empty result shows the
                    // placeholder instead of stale rows.
                    shoucangbookList.clear();
                    shoucangbookList.addAll(res.getResobj());
                    if(shoucangbookList != null && shoucangbookList.size() > 0){
                        // A new adapter is built on every non-empty response rather than reusing
                        // the old one.
                        myShouCangBookAdapter = new MyShouCangBookAdapter(getActivity(),shoucangbookList);
                        mlistview.setAdapter(myShouCangBookAdapter);
                        mdefault.setVisibility(View.GONE);
                        myShouCangBookAdapter.notifyDataSetChanged();
                    }else{
                        mdefault.setVisibility(View.VISIBLE);
                    }
                }else if("40099".equals(res.getCode())){
                    // Removing the adapter hides rows left from an earlier fetch before the
                    // placeholder appears.
                    mlistview.setAdapter(null);
                    mdefault.setVisibility(View.VISIBLE);
                }else{
                    ToastUtils.show(getActivity(),"查询收藏书籍失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(getActivity(),"网络不给力");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same tag string given to RequestPost, so pending collection requests are
        // dropped while the fragment is paused.
        App.getHttpQueue().cancelAll("ShouCangBook");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on each resume, so the list is refreshed whenever the fragment returns to
        // the foreground.
        getShouCangBook();
    }

    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
            // The item comes from the view's adapter, and its uuid and name become the bookId and
            // bookName extras.
            ShouCangBookBean.ResobjBean bean = (ShouCangBookBean.ResobjBean)(adapterView.getAdapter().getItem(postion));//返回点击的那个数据
            Intent intent = new Intent(getActivity(), BookXiangQingActivity.class);
            intent.putExtra("bookId", bean.getUuid());
            intent.putExtra("bookName", bean.getName());
            startActivity(intent);
        }
    };

    private void initRefresh() {
        // Pulling down or up only shows a toast and ends the spring animation after 1000 ms;
        // neither action reloads the collection.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ToastUtils.show(getActivity(),"下拉刷新");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSpringView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                ToastUtils.show(getActivity(),"上拉加载更多");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSpringView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        mSpringView.setType(SpringView.Type.FOLLOW);
    }

}
