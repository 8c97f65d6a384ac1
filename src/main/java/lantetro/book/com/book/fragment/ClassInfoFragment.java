/*
 * Shows one class's details: picture, school, department, class, course, the spare1 text and the
 * student count. They are fetched from a server by classId, and a teacher can open an edit screen.
 * newInstance supplies classId and isTeacher as arguments. initData reads them, sets the update
 * button's visibility and starts getClassInfo, which posts a request, fills the bound views and
 * caches the values in fields. onClick forwards those cached values to UpDateClassActivity.
 * onResume requests the data again, and onPause cancels requests tagged "classinfo" so a late
 * response is not delivered to the views.
 */
package lantetro.book.com.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseLazyFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.UpDateClassActivity;
import lantetro.book.com.book.bean.ClassInfoBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.GlideCircleTransform;

/**
 * 班级信息
 */
public class ClassInfoFragment extends BaseLazyFragment {


    @BindView(R.id.iv_class_pic)
    ImageView ivClassPic;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_xibie_name)
    TextView tvXibieName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_at_class)
    TextView tvAtClass;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.btn_update_class_info)
    Button btnUpdateClassInfo;

    /**
     * Values from the last accepted response. They stay null until one arrives, and onClick passes
     * them on as they are.
     */
    private String classId;
    private String classpic;
    private String schoolname;
    private String xibiename;
    private String classname;
    private String atclass;
    private String coursename;
    private String isTeacher;
    private String uuid;

    public ClassInfoFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle must carry the "classId" and "isTeacher" strings, which initData reads through
     * getArguments.
     */
    public static ClassInfoFragment newInstance(Bundle bundle) {
        ClassInfoFragment fragment = new ClassInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        classId = getArguments().getString("classId");
        isTeacher = getArguments().getString("isTeacher");
        // "0" shows the update button and "1" hides it. Any other value, including null, keeps the
        // visibility set in the layout.
        if ("0".equals(isTeacher)) {// 教师身份
            btnUpdateClassInfo.setVisibility(View.VISIBLE);
        } else if ("1".equals(isTeacher)) {//学生身份
            btnUpdateClassInfo.setVisibility(View.GONE);
        }
        getClassInfo(classId);
    }

    /**
     * 获取班级信息
     *
     * @param classId
     */
    private void getClassInfo(String classId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", classId);
        // The "classinfo" string passed here is the same one cancelled in onPause.
        HttpVolley.RequestPost(getActivity(), "http://www.school-server.example/appTZhihuishujiClass/selectBeanByUuid.ph?", "classinfo", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Only a response code of "40000" fills the views. Any other code shows the
                // failure toast and keeps the previously cached values.
                if ("40000".equals(res.getCode())) {
                    ClassInfoBean bean = FastJsonUtils.getPerson(res.getResobj(), ClassInfoBean.class);

                    classpic = bean.getClasss().getClassicon();
                    schoolname = bean.getClasss().getSchool();
                    xibiename = bean.getClasss().getDepartment();
                    classname = bean.getClasss().getClassname();
                    coursename = bean.getClasss().getCourse();
                    // The class object's spare1 value becomes the text of tvAtClass and is sent on
                    // as "atclass".
                    atclass = bean.getClasss().getSpare1();
                    uuid = bean.getClasss().getUuid();

                    // Glide draws the picture through GlideCircleTransform and shows classmrt when
                    // loading fails.
                    Glide.with(getActivity())
                            .load(classpic)
                            .transform(new GlideCircleTransform(getActivity()))
                            .error(R.drawable.classmrt)
                            .crossFade()
                            .into(ivClassPic);
                    tvSchoolName.setText(schoolname);
                    tvXibieName.setText(xibiename);
                    tvClassName.setText(classname);
                    tvCourseName.setText(coursename);
                    tvAtClass.setText(atclass);
                    // Appends the character 人 to the count, so a num of 32 shows "32人".
                    tvStudentNum.setText(bean.getNum() + "人");
                } else {
                    ToastUtils.show(getActivity(), "查询班级信息失败");
                }
                // Progress is dismissed after both success-path branches; onError dismisses it
                // before showing its toast.
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads again on every resume, on top of the load started in initData. This way the screen
        // re-reads the server after returning from the activity started in onClick.
        getClassInfo(classId);
    }

    @Override
    public void onPause() {
        super.onPause();
        App.getHttpQueue().cancelAll("classinfo");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btn_update_class_info)
    public void onClick() {
        Intent intent = new Intent(getActivity(), UpDateClassActivity.class);
        intent.putExtra("classpic", classpic);
        intent.putExtra("schoolname", schoolname);
        intent.putExtra("xibiename", xibiename);
        intent.putExtra("classname", classname);
        intent.putExtra("atclass", atclass);
        intent.putExtra("coursename", coursename);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
    }

}
