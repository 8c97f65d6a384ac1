/*
 * Lists the book categories of type 1 in a grid and opens CategoryBookActivity for the tapped one.
 * initData starts the request and sets the click listener at once. The grid gets its adapter only
 * when a 40000 reply arrives, whose resobj is parsed into TeachingAllListBean items that replace
 * the shared list. Other reply codes leave the grid as it is, and a network error shows a toast.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.MoreBookAdapter;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.TeachingAllListBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:更多图书显示
 */
public class MoreBookActivity extends BaseActivity {
    @ViewInject(R.id.moreBook_gridView)
    private GridView gridView;
    private MoreBookAdapter adapter;
    private List<TeachingAllListBean> teachingAllList = new ArrayList<>();
    @Override
    protected int initContentView() {
        return R.layout.activity_more_book;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
    @Override
    protected void initData() {
        getMoreBookList();
       gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The cast requires the adapter's getItem to return the list element at that
               // position; its uuid and name travel as the zhuanYeId and zhuanYeName extras.
               TeachingAllListBean bean = (TeachingAllListBean) parent.getAdapter().getItem(position);
               Intent intent = new Intent(MoreBookActivity.this,CategoryBookActivity.class);
               intent.putExtra("zhuanYeId",bean.getUuid());
               intent.putExtra("zhuanYeName",bean.getName());
               startActivity(intent);
           }
       });
    }
    /**
     * 更多图书显示
     */
    private void getMoreBookList() {
        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        HttpVolley.cachePost(this, "http://www.app-server.example/appTZhihuishujiFenlei/selectBean.ph?","teachingAllList",params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result,ResBean.class);
                if ("40000".equals(res.getCode())){
                    List<TeachingAllListBean> bean = FastJsonUtils.getPersonList(res.getResobj(),TeachingAllListBean.class);
                    // Clearing first means a repeated success replaces the items rather than
                    // duplicating them; each success builds a new adapter around the same list.
                    teachingAllList.clear();
                    teachingAllList.addAll(bean);
                    adapter = new MoreBookAdapter(MoreBookActivity.this,teachingAllList);
                    gridView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtils.show(MoreBookActivity.this,"网络不给力");
            }
        });
    }
    @Event({R.id.iv_back})
    private void getEvent(View view){
        // Only the back id is handled here; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
