/*
 * Lists the students of one class, sorted by the first letter of each name's converted spelling. A
 * side bar jumps to a letter, and tapping a row opens that student's details. initData reads
 * classId and isTeacher, sets up the parser and comparator, links the side bar to tvDialog and
 * calls getClassStudent once. The response is copied into studentList, turned into SortModel rows
 * by filledData, sorted, and handed to a new ClassStudentAdapter. onItemClick then reads rows back
 * from that adapter, and onPause cancels requests tagged "classstudent".
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseLazyFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.StudentInfoActivity;
import lantetro.book.com.book.adapters.ClassStudentAdapter;
import lantetro.book.com.book.bean.ClassStudentBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.SortModel;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.utils.sidebar.CharacterParser;
import lantetro.book.com.book.utils.sidebar.PinyinComparator;
import lantetro.book.com.book.views.SideBar;

/**
 * 班级学生
 */
public class ClassStudentFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.listView)
    ListView mlistView;

    @BindView(R.id.tv_dialog)
    TextView tvDialog;

    @BindView(R.id.sidebar)
    SideBar sidebar;


    private String classId;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ClassStudentAdapter adapter;
    /**
     * Rows shown by the adapter, in sorted order. Each successful non-empty load replaces this
     * list.
     */
    private List<SortModel> SourceDateList;
    /**
     * Raw beans from the last load. It is cleared before each refill so repeated loads do not
     * accumulate duplicates.
     */
    private List<ClassStudentBean> studentList = new ArrayList<>();
    private String isTeacher;

    public ClassStudentFragment() {
        // Required empty public constructor
    }

    public static ClassStudentFragment newInstance(Bundle bundle) {
        ClassStudentFragment fragment = new ClassStudentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_student, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        classId = getArguments().getString("classId");
        isTeacher = getArguments().getString("isTeacher");

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();


        // The side bar receives tvDialog; what it displays there is decided by SideBar.
        sidebar.setTextView(tvDialog);

        getClassStudent(classId);
        mlistView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter's sorted rows, so the item read is the row that was
        // tapped, not the one in server order.
        SortModel bean = (SortModel) adapterView.getAdapter().getItem(i);
        Intent intent = new Intent(getActivity(), StudentInfoActivity.class);
        intent.putExtra("stuname", bean.getName());
        intent.putExtra("stuhead", bean.getHeadportrait());
        intent.putExtra("stusex", bean.getSex());
        intent.putExtra("stumajor", bean.getMajor());
        intent.putExtra("stuschool", bean.getSchool());
        intent.putExtra("stugrade", bean.getGrade());
        intent.putExtra("stuuuid", bean.getUuid());
        startActivity(intent);
    }

    /**
     * 查询班级学生列表
     *
     * @param classid
     */
    private void getClassStudent(String classid) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("classuuid", classid);
        // The "classstudent" string passed here is the tag cancelled in onPause.
        HttpVolley.RequestPost(getActivity(), "http://www.school-server.example/appTZhihuishujiUserheader/selectStudentByClassid.ph?", "classstudent", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Only a response code of "40000" goes on to parse the list. Any other code shows
                // the failure toast.
                if ("40000".equals(res.getCode())) {
                    List<ClassStudentBean> bean = FastJsonUtils.getPersonList(res.getResobj(), ClassStudentBean.class);
                    studentList.clear();
                    if (bean != null && bean.size() > 0) {
                        studentList.addAll(bean);
                        // The letter listener is set only after a non-empty list arrives. It reads
                        // the adapter field, which is assigned a few lines later in this same
                        // callback.
                        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                //该字母首次出现的位置
                                int position = adapter.getPositionForSection(s.charAt(0));
                                // -1 means no row starts with that letter, so the list keeps its
                                // current scroll position.
                                if (position != -1) {
                                    mlistView.setSelection(position);
                                }
                            }
                        });

                        SourceDateList = filledData(studentList);
                        // 根据a-z进行排序源数据
                        Collections.sort(SourceDateList, pinyinComparator);
                        adapter = new ClassStudentAdapter(getActivity(), SourceDateList);
                        mlistView.setAdapter(adapter);

                    } else {
                        // A null or empty list shows this toast and leaves any earlier adapter on
                        // the list.
                        ToastUtils.show(getActivity(), "班级还没有学生哦");
                    }
                } else {
                    ToastUtils.show(getActivity(), "获取学生列表失败");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }

    /**
     * 为ListView填充数据
     *
     * @param date
     * @return
     */
    private List<SortModel> filledData(List<ClassStudentBean> date) {
        // Copies each bean's display fields into a new SortModel, giving one row per input bean in
        // input order; sorting happens afterwards in the caller.
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setHeadportrait(date.get(i).getHeadportrait());
            sortModel.setMajor(date.get(i).getMajor());
            sortModel.setSex(date.get(i).getSex());
            sortModel.setUuid(date.get(i).getUuid());
            sortModel.setSchool(date.get(i).getSchool());
            sortModel.setGrade(date.get(i).getGrade());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getName());
            // Takes the first character of getSelling's result and uppercases it; for example,
            // "zhangwei" gives "Z".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This tag matches the one passed to RequestPost in getClassStudent, so a pending list
        // request is dropped when the fragment pauses.
        App.getHttpQueue().cancelAll("classstudent");
    }


}
