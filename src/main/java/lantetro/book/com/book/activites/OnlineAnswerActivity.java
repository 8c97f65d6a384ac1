/*
 * Pages through a class's questions, one AnswerFragment per page, keeping the pager locked until
 * the shown question counts as answered. getQuestions fills the questions and fragments lists in
 * parallel, so one index refers to the same question in both, and starts one isAnswer check per
 * question. The answered set collects uuids known to be answered, either from those checks or from
 * a submission still in flight. Pages call openViewpager or closeViewpager from their own
 * lifecycle. Every path ends in updateLock, which recomputes the lock from the current item alone.
 */
package lantetro.book.com.book.activites;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.AnswerInfoBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.fragment.AnswerFragment;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 在线答题: the questions of the class "classId", one AnswerFragment page each. Paging stays locked
 * while the shown question is unanswered. A question the page grades is submitted (DATI) with the
 * chosen answer: the chosen options' uuid_coe05 joined by "," for choice questions, "1" (正确) or
 * "0" (错误) for true/false ones.
 */
public class OnlineAnswerActivity extends BaseActivity {
    /**
     * Checkbox ids in option order: option i of a question is read from OPTION_IDS[i], so at most
     * the first five options count.
     */
    private static final int[] OPTION_IDS = {R.id.checkBox_a, R.id.checkBox_b, R.id.checkBox_c, R.id.checkBox_d, R.id.checkBox_e};

    @ViewInject(R.id.tv_titleName)
    private TextView mTitleName;
    @ViewInject(R.id.vp_answer)
    private AnswerPager mViewPager;
    @ViewInject(R.id.tv_no_question)
    private TextView mNoQuestion;

    private String classId;
    /**
     * Grows together with fragments in getQuestions and is always read with the same index.
     */
    private List<AnswerInfoBean> questions = new ArrayList<>();
    private List<AnswerFragment> fragments = new ArrayList<>();
    /** Questions the server has (or is being sent) an answer of this user for. */
    private Set<String> answered = new HashSet<>();
    private FragmentPagerAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_online_answer;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        classId = getIntent().getStringExtra("classId");
        // getItem and getCount read fragments directly, so the notifyDataSetChanged after loading
        // is what makes the pages appear.
        adapter = new FragmentPagerAdapter(FM) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title counter and the lock both depend on the current item, so both are
                // refreshed on every page change.
                showPosition();
                updateLock();
            }
        });
        getQuestions();
    }

    @Event(R.id.iv_back)
    private void getEvent(View view) {
        finish();
    }

    /**
     * Called by a page after its question is graded, and by an answered page when it resumes.
     */
    public void openViewpager() {
        // Submitting first puts the question into answered, so the following updateLock sees it
        // and unlocks.
        submitShown();
        updateLock();
    }

    /**
     * Called by an unanswered page when it resumes; pages beside the shown one resume too, so the
     * lock follows the shown page.
     */
    public void closeViewpager() {
        updateLock();
    }

    /**
     * A question counts as answered if its uuid is in answered or its page's submit button is
     * disabled. A position past the end, such as 0 when there are no questions, counts as
     * unanswered.
     */
    private boolean isAnswered(int position) {
        if (position >= fragments.size()) {
            return false;
        }
        if (answered.contains(questions.get(position).getUuidCoe04())) {
            return true;
        }
        View view = fragments.get(position).getView();
        // A page whose view is not created yet counts as unanswered unless answered already holds
        // its uuid.
        return view != null && !view.findViewById(R.id.btn_submit).isEnabled();
    }

    private void updateLock() {
        // Sets the package-private flag directly; true blocks swiping.
        mViewPager.locked = !isAnswered(mViewPager.getCurrentItem());
    }

    private void showPosition() {
        // With the third of seven questions shown this reads 在线答题（3/7）; with no questions it shows
        // the plain title.
        mTitleName.setText(fragments.isEmpty() ? "在线答题" : "在线答题（" + (mViewPager.getCurrentItem() + 1) + "/" + fragments.size() + "）");
    }

    private void getQuestions() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("classuuid", classId);
        params.put("useruuid", App.getUid());
        HttpVolley.RequestPost(this, Constants.QUESTION_ALL, "questionall", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Only a "40000" reply adds pages; any other code leaves both lists empty and the
                // "no question" label visible.
                if ("40000".equals(res.getCode())) {
                    List<AnswerInfoBean> beans = FastJsonUtils.getPersonList(res.getResobj(), AnswerInfoBean.class);
                    if (beans != null) {
                        for (AnswerInfoBean bean : beans) {
                            questions.add(bean);
                            fragments.add(AnswerFragment.newInstance(bean));
                            // Each check has its own tag "isanswer"+uuid, and replies may arrive
                            // in any order; each positive reply re-runs updateLock.
                            isAnswer(bean.getUuidCoe04());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                mNoQuestion.setVisibility(fragments.isEmpty() ? View.VISIBLE : View.GONE);
                showPosition();
                // Usually locks at once, because answered is still empty until the isAnswer
                // replies arrive.
                updateLock();
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                mNoQuestion.setVisibility(View.VISIBLE);
                showToast(TAG, "网络不给力");
            }
        });
    }

    //是否答过这道题
    private void isAnswer(final String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("useruuid", App.getUid());
        params.put("uuidCoe04", uuid);
        HttpVolley.RequestPost(this, Constants.IS_ANSWER, "isanswer" + uuid, params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Counts as answered when the reply succeeds and resobj is anything but "0";
                // errors are ignored, leaving the question unanswered.
                if ("40000".equals(res.getCode()) && !"0".equals(res.getResobj())) {
                    answered.add(uuid);
                    updateLock();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    //提交当前页刚作答的题
    private void submitShown() {
        // Only the page currently shown is considered.
        int position = mViewPager.getCurrentItem();
        if (position >= fragments.size()) {
            return;
        }
        View view = fragments.get(position).getView();
        AnswerInfoBean question = questions.get(position);
        final String uuid = question.getUuidCoe04();
        // Sends only when the page has a view, grading has disabled its submit button, and the
        // uuid is not yet in answered. Repeated calls therefore send at most one request per
        // question while it succeeds.
        if (view == null || view.findViewById(R.id.btn_submit).isEnabled() || answered.contains(uuid)) {
            return;
        }
        String answer;
        // Type "2" is true/false: radioBtn_right checked gives "1", otherwise "0". For other
        // types, checking b and d joins those two options' uuid_coe05 values with "," in option
        // order.
        if ("2".equals(question.getTypeCoe04())) {
            answer = ((RadioButton) view.findViewById(R.id.radioBtn_right)).isChecked() ? "1" : "0";
        } else {
            StringBuilder sb = new StringBuilder();
            List<AnswerInfoBean.ListOptionBean> options = question.getListOption();
            for (int i = 0; options != null && i < options.size() && i < OPTION_IDS.length; i++) {
                if (((CheckBox) view.findViewById(OPTION_IDS[i])).isChecked()) {
                    sb.append(sb.length() > 0 ? "," : "").append(options.get(i).getUuid_coe05());
                }
            }
            answer = sb.toString();
        }
        // Added before the request so a second call while it is in flight sends nothing; both
        // failure callbacks remove it again.
        answered.add(uuid);
        Map<String, String> params = new HashMap<>();
        params.put("useruuid", App.getUid());
        params.put("classuuid", classId);
        params.put("uuidCoe04", uuid);
        params.put("answer", answer);
        HttpVolley.RequestPost(this, Constants.DATI, "dati" + uuid, params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if (!"40000".equals(res.getCode())) {
                    answered.remove(uuid);
                    ToastUtils.show(OnlineAnswerActivity.this, "答案提交失败");
                } else if (answered.size() == questions.size()) {
                    ToastUtils.show(OnlineAnswerActivity.this, "全部题目已作答");
                }
            }

            @Override
            public void onError(VolleyError error) {
                answered.remove(uuid);
                showToast(TAG, "网络不给力");
            }
        });
    }

    /**
     * A ViewPager whose swiping is off while locked.
     */
    public static class AnswerPager extends ViewPager {
        /**
         * Starts locked, so no swipe is possible before the first updateLock.
         */
        boolean locked = true;

        public AnswerPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While locked, both overrides return false and neither intercept nor handle touches;
            // unlocked, they defer to ViewPager. setCurrentItem called from code is unaffected.
            return !locked && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !locked && super.onTouchEvent(ev);
        }
    }
}
