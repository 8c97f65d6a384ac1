/*
 * Lists one student's study records page by page. The student is the one named by the "stuuuid"
 * extra, not necessarily the signed-in user. Pulling down reloads page 1, and pulling up asks for
 * the page after the last one that returned records. Each reply's records are appended, or replace
 * the list on page 1, and the no-study text shows whenever the list ends up empty. The page and
 * list fields carry that state from one request to the next.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.StudentStudy2Adapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.StudentStudy2Bean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * All study records of the student "stuuuid", page by page (pull to refresh, pull up for more).
 */
public class StudentStudyMoreActivity extends BaseActivity {
    @ViewInject(R.id.springView)
    private SpringView mSpringView;
    @ViewInject(R.id.lv_student_study)
    private ListView mListView;
    @ViewInject(R.id.tv_no_study)
    private TextView mNoStudy;

    private String stuuuid;
    /**
     * Last page that returned records, starting at 1; load-more requests page + 1.
     */
    private int page = 1;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<StudentStudy2Bean> list = new ArrayList<>();
    private StudentStudy2Adapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_student_study_more;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        stuuuid = getIntent().getStringExtra("stuuuid");
        adapter = new StudentStudy2Adapter(this, list);
        mListView.setAdapter(adapter);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getStudentStudy(1);
            }

            @Override
            public void onLoadmore() {
                getStudentStudy(page + 1);
            }
        });
        getStudentStudy(1);
    }

    @Event(R.id.iv_back)
    private void getEvent(View view) {
        finish();
    }

    /**
     * Posts one page request. Both callbacks end by closing the SpringView animation and the
     * progress dialog.
     */
    private void getStudentStudy(final int pageNo) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("useruuid", stuuuid);
        params.put("page", String.valueOf(pageNo));
        // Sent as a fixed "0" on every request.
        params.put("type", "0");
        HttpVolley.RequestPost(this, Constants.STUDENT_STUDY, "studentstudymore", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                List<StudentStudy2Bean> bean = null;
                // resobj is parsed as a list only for code "40000"; any other code counts as an
                // empty page.
                if ("40000".equals(res.getCode())) {
                    bean = FastJsonUtils.getPersonList(res.getResobj(), StudentStudy2Bean.class);
                }
                if (pageNo == 1) {
                    list.clear();
                }
                if (bean != null && bean.size() > 0) {
                    list.addAll(bean);
                    // An empty later page leaves page unchanged. For example, after page 2 loaded,
                    // an empty page 3 shows "没有更多了" and the next pull asks for page 3 again.
                    page = pageNo;
                } else if (pageNo > 1) {
                    ToastUtils.show(StudentStudyMoreActivity.this, "没有更多了");
                }
                adapter.notifyDataSetChanged();
                mNoStudy.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                mSpringView.onFinishFreshAndLoad();
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                // A failed request leaves the list and page untouched.
                mSpringView.onFinishFreshAndLoad();
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }
}
