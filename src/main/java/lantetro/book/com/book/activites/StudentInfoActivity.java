/*
 * Shows one student's profile, taken from Intent extras, and loads two server lists for that
 * student: study records and paged answers. initData fills the header from the extras, then posts
 * both requests when a uuid is present. Pulling the SpringView down or up starts a short thread
 * that posts REFRESH or LOAD_MORE to the handler, which calls getMyAnswer on the main thread. That
 * path shares the page counter, myanswerlist and myAnswerAdapter. Both requests carry Volley tags
 * that onDestroy cancels.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.MyAnswerAdapter;
import lantetro.book.com.book.adapters.StudentStudy2Adapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.MyAnswerBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.StudentStudy2Bean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.MyListView;

public class StudentInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.iv_student_pic)
    ImageView ivStudentPic;
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.iv_student_gender)
    ImageView ivStudentGender;
    @BindView(R.id.tv_student_nianji)
    TextView tvStudentNianji;
    @BindView(R.id.tv_student_major)
    TextView tvStudentMajor;
    @BindView(R.id.tv_more_btn)
    TextView tvMoreBtn;
    @BindView(R.id.lv_student_study)
    ListView lv_student_study;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.springView)
    SpringView mspringView;
    @BindView(R.id.lv_my_answer)
    MyListView lvMyAnswer;
    @BindView(R.id.tv_no_answer)
    TextView tv_no_answer;
    @BindView(R.id.tv_no_study)
    TextView tv_no_study;
    /**
     * Profile values copied from Intent extras by initStudentInfo; stuuuid also keys both requests
     * and is handed on to the more-studies screen.
     */
    private String stuname;
    private String stuhead;
    private String stusex;
    private String stumajor;
    private String stuschool;
    private String stugrade;
    private String stuuuid;
    /**
     * Answer page for load-more: starts at 1, is reset to 1 on pull-down, incremented before each
     * load-more, then overwritten by the page the server returns.
     */
    private int page = 1;
    /**
     * These lists are passed to the adapters by reference and are cleared and refilled in place,
     * so notifyDataSetChanged is enough to show new rows.
     */
    private List<MyAnswerBean.RowsBean> myanswerlist = new ArrayList<>();
    private List<StudentStudy2Bean> study2list = new ArrayList<>();
    private MyAnswerAdapter myAnswerAdapter;
    private StudentStudy2Adapter studentStudyAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_student_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        initStudentInfo();
        // With an empty or missing uuid neither request is sent, so both lists keep the state the
        // layout gives them.
        if (!TextUtils.isEmpty(stuuuid)) {
            // The first load uses REFRESH so the answer list is replaced, not appended to.
            getMyAnswer("1", Constants.REFRESH);
            getStudentStudy(stuuuid);
        }
    }

    private void initStudentInfo() {
        stuname = getIntent().getStringExtra("stuname");
        stuhead = getIntent().getStringExtra("stuhead");
        stusex = getIntent().getStringExtra("stusex");
        stumajor = getIntent().getStringExtra("stumajor");
        stuschool = getIntent().getStringExtra("stuschool");
        stugrade = getIntent().getStringExtra("stugrade");
        stuuuid = getIntent().getStringExtra("stuuuid");
        // Glide shows default_img while the head picture loads and also when loading fails.
        Glide.with(this)
                .load(stuhead)
                .centerCrop()
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(ivStudentPic);

        tvStudentName.setText(stuname);
        // Sex code "1" picks the boy icon and "0" the girl icon; calling equals on the literal
        // keeps a missing extra from throwing, and any other value leaves the icon as the layout
        // sets it.
        if ("1".equals(stusex)) {
            ivStudentGender.setImageResource(R.drawable.boyo);

        } else if ("0".equals(stusex)) {
            ivStudentGender.setImageResource(R.drawable.girlo);
        }

        // A missing grade or major extra is concatenated as the text "null".
        tvStudentNianji.setText("年级：\t" + stugrade);
        tvStudentMajor.setText("专业：\t" + stumajor);
    }

    private void getStudentStudy(String stuuuid) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Only the first page of records, type "0", is fetched here; tv_more_btn opens
        // StudentStudyMoreActivity with the same uuid.
        params.put("useruuid", stuuuid);
        params.put("page", "1");
        params.put("type", "0");
        HttpVolley.RequestPost(this, "http://www.bookapp.example/appTZhihuishujiStudyrecord/selectBeanByUserid.ph?",
                "studentstudy", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Only code "40000" counts as success; any other code leaves the list and views
                // untouched but still dismisses the progress dialog below.
                if ("40000".equals(res.getCode())) {
                    List<StudentStudy2Bean> bean = FastJsonUtils.getPersonList(res.getResobj(), StudentStudy2Bean.class);
                    // Cleared before refilling so a repeated call does not duplicate records.
                    study2list.clear();
                    if (bean != null && bean.size() > 0) {
                        study2list.addAll(bean);
                        lv_student_study.setVisibility(View.VISIBLE);
                        // The empty-state view for the study list is tv_no_answer, while the
                        // answer list uses tv_no_study.
                        tv_no_answer.setVisibility(View.GONE);
                        studentStudyAdapter = new StudentStudy2Adapter(StudentInfoActivity.this
                                , study2list);
                        lv_student_study.setAdapter(studentStudyAdapter);
                        studentStudyAdapter.notifyDataSetChanged();
                    } else {
                        lv_student_study.setVisibility(View.GONE);
                        tv_no_answer.setVisibility(View.VISIBLE);
                        if (studentStudyAdapter != null) {
                            studentStudyAdapter.notifyDataSetChanged();
                        }
                    }
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    private void initRefresh() {
        mspringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The thread only posts a message; the request itself runs when the handler, built
                // on the activity's construction thread, handles it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(Constants.REFRESH);
                        // The REFRESH handler passes the literal 1, so this reset only sets the
                        // base for later load-more increments.
                        page =1;
                    }
                }).start();
            }

            @Override
            public void onLoadmore() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before posting so the handler reads the new value: page 1
                        // becomes 2 and the request asks for "2".
                        page++;
                        handler.sendEmptyMessage(Constants.LOAD_MORE);
                    }
                }).start();
            }
        });
        // FOLLOW mode with the library's default header and footer for the pull gestures.
        mspringView.setType(SpringView.Type.FOLLOW);
        mspringView.setHeader(new DefaultHeader(this));
        mspringView.setFooter(new DefaultFooter(this));
    }

    /**
     * 查询我的回答
     *
     * @param pageNum
     */
    private void getMyAnswer(String pageNum, final int upOrDown) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("useruuid", stuuuid);
        // The "MY_ANSWER123" tag lets onDestroy cancel this request.
        HttpVolley.RequestPost(StudentInfoActivity.this, "http://www.bookapp.example/appTZhihuishujiScore/selectBeanByUseruuid.ph?",
                "MY_ANSWER123", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    MyAnswerBean bean = FastJsonUtils.getPerson(res.getResobj(), MyAnswerBean.class);

                    /**
                     * 根据upOrDown,判断下拉刷新或者上拉加载更多
                     */
                    if (Constants.REFRESH == upOrDown) {
                        // Refresh replaces the list: old rows are cleared before page 1's rows are
                        // added.
                        myanswerlist.clear();
                        if (bean != null && bean.getRows().size() > 0) {
                            myanswerlist.addAll(bean.getRows());
                            if (myanswerlist != null && myanswerlist.size() > 0) {
                                lvMyAnswer.setVisibility(View.VISIBLE);
                                tv_no_study.setVisibility(View.GONE);
                                myAnswerAdapter = new MyAnswerAdapter(StudentInfoActivity.this, myanswerlist);
                                lvMyAnswer.setAdapter(myAnswerAdapter);
                                myAnswerAdapter.notifyDataSetChanged();
                            } else {
                                if (myAnswerAdapter != null) {
                                    myAnswerAdapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            // With no rows the answer list is hidden and tv_no_study is shown
                            // instead.
                            lvMyAnswer.setVisibility(View.GONE);
                            tv_no_study.setVisibility(View.VISIBLE);
                        }
                    } else if (Constants.LOAD_MORE == upOrDown) {
                        // Load-more trusts the page the server reports, so the next pull-up
                        // increments from that value rather than from the local count.
                        page = bean.getPage();
                        // New rows are appended after the rows already shown.
                        myanswerlist.addAll(bean.getRows());
                        // The adapter is created here if no earlier refresh returned rows to
                        // create it.
                        if (myAnswerAdapter == null) {
                            myAnswerAdapter = new MyAnswerAdapter(StudentInfoActivity.this, myanswerlist);
                            lvMyAnswer.setAdapter(myAnswerAdapter);
                        }
                        myAnswerAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(StudentInfoActivity.this, "查询答题失败");
                }
                // Ends the header or footer animation after any server reply, as the error path
                // also does, so the SpringView does not stay stuck mid-pull.
                mspringView.onFinishFreshAndLoad();
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                mspringView.onFinishFreshAndLoad();
                ToastUtils.show(StudentInfoActivity.this, "网络不给力");
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what picks the mode: LOAD_MORE requests the current page, for example "3" after
            // two pull-ups, while REFRESH always requests "1".
            switch (msg.what) {
                case Constants.LOAD_MORE:
                    getMyAnswer(page + "", Constants.LOAD_MORE);
                    break;
                case Constants.REFRESH:
                    getMyAnswer(1 + "", Constants.REFRESH);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Volley does not deliver responses for requests cancelled by tag, so neither callback
        // touches this activity's views after it is destroyed.
        App.getHttpQueue().cancelAll("MY_ANSWER123");
        App.getHttpQueue().cancelAll("studentstudy");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefresh();
        ButterKnife.bind(this);
    }

    /**
     * Reached through the debounced listeners set by the generated view binder for these two ids.
     */
    @OnClick({R.id.iv_back, R.id.tv_more_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more_btn:
                Intent intent = new Intent(StudentInfoActivity.this, StudentStudyMoreActivity.class);
                // Passes the same uuid so the next screen loads this student's records.
                intent.putExtra("stuuuid", stuuuid);
                startActivity(intent);
                break;
        }
    }
}
