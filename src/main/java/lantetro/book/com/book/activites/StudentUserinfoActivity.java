/*
 * Collects a student's profile (nickname, real name, gender, school, class, major, avatar) and
 * submits it either as a phone-number registration or as a third-party login, depending on which
 * extras started the screen. On creation it fetches the major list for the picker dialog. The
 * avatar comes from the camera or the gallery, passes through the system crop activity, and its
 * local file path is kept for upload. Submitting checks the fields in a fixed order, then uploads
 * the avatar. Only when the upload succeeds does it post the profile with the returned image URL.
 * Profile requests are tagged so that onDestroy can cancel them.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.MainActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.TextbookMajorPopupAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.MajorBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.CircleImageView;
import lantetro.book.com.book.views.ClickTextView;
import lantetro.book.com.book.views.SlideUpDialog;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudentUserinfoActivity extends BaseActivity {


    /**
     * Sent as the role parameter by both registration and third-party login. Because it is
     * non-empty, both requests always include it.
     */
    public static final String ROLE = "1";

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_real_name)
    EditText etrealName;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_class)
    EditText etClass;
    @BindView(R.id.rl_major)
    RelativeLayout rlMajor;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private TextbookMajorPopupAdapter textbookMajorPopupAdapter;
    /**
     * Filled by getMajor and shared with the adapter. The major dialog indexes this same list by
     * click position, so the list and the adapter must stay in step.
     */
    private List<MajorBean> majorList = new ArrayList<>();

    /**
     * Sign-up data handed over by the previous screen. An empty phone is what routes submission to
     * thirdPartyLogin instead of goRegister.
     */
    private String phone;
    private String pwd;
    private String code;
    private String sex;
    private String name;
    private String realname;
    private String school;
    private String classs;
    /**
     * Local path of the cropped avatar file. It is set only after a successful crop, and submit
     * will not upload until it is set.
     */
    private String touxiangUrl;
    private String zhuanye;
    /**
     * Server URL of the uploaded avatar. It is filled in uploadImage's success callback and sent
     * as headportrait.
     */
    private String imageUrl;

    /**
     * Third-party account ids from the intent. Each one is sent only when it is non-empty.
     */
    private String weixinid;
    private String qqid;
    private String uid;

    @Override
    protected int initContentView() {
        return R.layout.activity_student_userinfo;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Any extra that is absent stays null. The request builders test each value with
        // TextUtils.isEmpty, which treats null as empty.
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        pwd = intent.getStringExtra("pwd");
        code = intent.getStringExtra("code");
        weixinid = intent.getStringExtra("weixinid");
        qqid = intent.getStringExtra("qqid");
        uid = intent.getStringExtra("uid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the asynchronous major-list fetch. Its result is needed only when the user opens
        // the major dialog.
        getMajor();
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_avatar, R.id.rl_gender, R.id.rl_major, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Every value is re-read from the views at submit time. sex is taken from the
                // gender label text, replacing the code the gender dialog stored, and the request
                // builders later map that text back to 0 or 1.
                name = etName.getText().toString();
                school = etSchool.getText().toString();
                classs = etClass.getText().toString();
                zhuanye = tvMajor.getText().toString();
                sex = tvGender.getText().toString();
                realname = etrealName.getText().toString();
                // The checks run in this order and stop at the first failure, showing a single
                // toast. For example, an empty school with every other field filled shows only the
                // school prompt. The avatar is checked last, so a missing avatar is reported only
                // once all text fields pass.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(this, "请输入您的昵称");
                } else if (TextUtils.isEmpty(realname)) {
                    ToastUtils.show(this, "请输入您的真实姓名");
                } else if (!StringFilter(realname)) {
                    ToastUtils.show(this, "您的真实姓名格式错误");
                } else if (TextUtils.isEmpty(school)) {
                    ToastUtils.show(this, "请输入您的学校");
                } else if (TextUtils.isEmpty(classs)) {
                    ToastUtils.show(this, "请选择您的班级");
                } else if (TextUtils.isEmpty(zhuanye)) {
                    ToastUtils.show(this, "请输入您的专业");
                } else if (TextUtils.isEmpty(touxiangUrl)) {
                    ToastUtils.show(this, "请选择您的头像");
                } else {
                    // The upload comes first because both submit requests need the server's image
                    // URL.
                    uploadImage();
                }
                break;
            case R.id.iv_avatar:
                ShowAvatarDialog();
                break;
            case R.id.rl_gender:
                ShowGenderDialog();
                break;
            case R.id.rl_major:
                ShowMajorDialog();
                break;
            default:
                break;
        }
    }


    private void uploadImage() {

        RequestParams params = new RequestParams("http://www.bookapp.example/appimg/upload.ph");
        // The cropped file is sent as the multipart field named upload.
        params.addBodyParameter("upload", new File(touxiangUrl));
        params.setMultipart(true);
        showProgress();

        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning false means cached data is not taken as the result, so the request
                // still goes to the server.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                ResBean bean = FastJsonUtils.getPerson(result, ResBean.class);
                // Only response code 40000 stores the file URL and continues. Without a phone from
                // the previous screen, the profile goes to thirdPartyLogin; with one, it goes to
                // goRegister.
                if ("40000".equals(bean.getCode())) {
                    imageUrl = bean.getFileUrl();
                    if (TextUtils.isEmpty(phone)) {
                        thirdPartyLogin();
                    } else {
                        goRegister();
                    }
                } else {
                    ToastUtils.show(StudentUserinfoActivity.this, "注册失败");
                }
                Logger.e(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(StudentUserinfoActivity.this, "注册失败");
                Logger.e(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls this after success or error, so the progress shown before the post
                // is hidden on both paths.
                dismissProgress();
            }

        });

    }

    /**
     * Builds the registration form from the validated fields plus the phone, password and code
     * from the intent. Empty values are left out, and the form is posted under the tag register.
     */
    private void goRegister() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(ROLE)) {
            params.put("role", ROLE);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("account", phone);
        }
        if (!TextUtils.isEmpty(pwd)) {
            params.put("password", pwd);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        // This condition is always true, so sex is always sent. It is 0 when the gender label
        // reads 女 and 1 for any other text; for example, the label 男 gives 1.
        if (!TextUtils.isEmpty(sex.equals("女") ? "0" : "1")) {
            params.put("sex", sex.equals("女") ? "0" : "1");
        }
        if (!TextUtils.isEmpty(school)) {
            params.put("school", school);
        }
        if (!TextUtils.isEmpty(classs)) {
            // The class entry is sent under the key grade.
            params.put("grade", classs);
        }
        if (!TextUtils.isEmpty(zhuanye)) {
            params.put("major", zhuanye);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            params.put("headportrait", imageUrl);
        }
        if (!TextUtils.isEmpty(realname)) {
            params.put("realname", realname);
        }
        HttpVolley.RequestPost(this, "http://www.bookapp.example/appTZhihuishujiUserheader/insertBean.ph?", "register", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // On 40000 every activity is closed through App.removeAllActivity, and
                // LoginActivity opens with the phone as an extra. Codes 40009 and 40011 get their
                // own messages, and any other code gets the generic failure toast.
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(StudentUserinfoActivity.this, "注册成功");
                    App.removeAllActivity();
                    Intent intent = new Intent(StudentUserinfoActivity.this, LoginActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    finish();
                } else if ("40009".equals(res.getCode())) {
                    ToastUtils.show(StudentUserinfoActivity.this, "注册失败，该账号已存在");
                } else if ("40011".equals(res.getCode())) {
                    ToastUtils.show(StudentUserinfoActivity.this, "验证码不正确，请确认后重新输入！");
                } else {
                    ToastUtils.show(StudentUserinfoActivity.this, "注册失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast(TAG, "网络不给力");
            }
        });

    }

    /**
     * Sends the same profile fields as goRegister, but identifies the account by whichever of
     * wechatid, qqid and microblogid are present instead of phone, password and code. It is posted
     * under the tag thirdLogin.
     */
    private void thirdPartyLogin() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(weixinid)){
            params.put("wechatid", weixinid);
        }
        if (!TextUtils.isEmpty(qqid)){
            params.put("qqid", qqid);
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("microblogid", uid);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(ROLE)) {
            params.put("role", ROLE);
        }
        if (!TextUtils.isEmpty(sex.equals("女") ? "0" : "1")) {
            params.put("sex", sex.equals("女") ? "0" : "1");
        }
        if (!TextUtils.isEmpty(school)) {
            params.put("school", school);
        }
        if (!TextUtils.isEmpty(classs)) {
            params.put("grade", classs);
        }
        if (!TextUtils.isEmpty(zhuanye)) {
            params.put("major", zhuanye);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            params.put("headportrait", imageUrl);
        }
        if (!TextUtils.isEmpty(realname)) {
            params.put("realname", realname);
        }
        HttpVolley.RequestPost(this, "http://www.bookapp.example/appTZhihuishujiUserheader/thirdPartyLogin.ph?", "thirdLogin", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // On 40000 the returned user record is parsed and its uuid is handed to App with a
                // null account and password. The login state is then set and the record stored
                // locally before MainActivity opens. A database failure is only printed and does
                // not stop navigation. Any other code just hides the progress, with no message.
                if ("40000".equals(res.getCode())) {
                    UserInfoEntity entity = FastJsonUtils.getPerson(res.getResobj(), UserInfoEntity.class);
                    App.setActAndPwd(null, null, entity.getUuid());
                    App.SetLoginState(true);
                    try {
                        BookDB.db.saveOrUpdate(entity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    goActivity(MainActivity.class);
                    finish();
                    ToastUtils.show(StudentUserinfoActivity.this, "登录成功");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by the tags used in goRegister and thirdPartyLogin, so Volley
        // does not deliver their callbacks to the destroyed activity.
        App.getHttpQueue().cancelAll("register");
        App.getHttpQueue().cancelAll("thirdLogin");
    }


    /**
     * Opens a slide-up picker. Choosing an option stores a code in sex and updates the label, and
     * submit later reads that label. Cancel closes the dialog without changing either.
     */
    private void ShowGenderDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_userinfo_gender, null);
        final SlideUpDialog dialog = new SlideUpDialog(this) {
            @Override
            public View initView() {
                return view;
            }
        };

        LinearLayout nan = (LinearLayout) view.findViewById(R.id.dialog_userinfo_gender_nan);
        LinearLayout nv = (LinearLayout) view.findViewById(R.id.dialog_userinfo_gender_nv);
        ClickTextView cancel = (ClickTextView) view.findViewById(R.id.dialog_userinfo_gender_btn_cancel);
        nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = "1";
                tvGender.setText("男");
                dialog.dismissDialog();
            }
        });
        nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = "0";
                tvGender.setText("女");
                dialog.dismissDialog();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancelDialog();
            }
        });

        dialog.showDialog();
    }


    /**
     * Set by initImageUris. iconUri is the crop output file and imageUri is the camera capture
     * file; both sit in one folder on external storage.
     */
    private Uri iconUri;
    private File dirFile;
    private Uri imageUri;

    private void ShowAvatarDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_userinfo_avatar, null);
        final SlideUpDialog dialog = new SlideUpDialog(this) {
            @Override
            public View initView() {
                return view;
            }
        };

        LinearLayout paizhao = (LinearLayout) view.findViewById(R.id.dialog_userinfo_avatar_paizhao);
        LinearLayout xiangce = (LinearLayout) view.findViewById(R.id.dialog_userinfo_avatar_xiangce);
        ClickTextView cancel = (ClickTextView) view.findViewById(R.id.dialog_userinfo_gender_btn_cancel);
        // The chosen source is started before the dialog is dismissed, and its result arrives
        // later in onActivityResult.
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCamera();
                dialog.dismissDialog();

            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPhoto();
                dialog.dismissDialog();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancelDialog();
            }
        });

        dialog.showDialog();
    }

    private void startPhoto() {
        // Gallery pick. The chosen image's content URI comes back as the result intent's data and
        // is then cropped.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, Constants.INTENT_RESULT_PHOTO);
    }


    public void startCamera() {
        initImageUris();
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to imageUri, so the result may carry no intent data.
        // For this reason onActivityResult checks only the result code for the camera request.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, Constants.INTENT_RESULT_CAMERA);
    }

    /**
     * Hands the image to the system crop activity and asks for a square result of 150×150, both as
     * a bitmap in the data extra and written to iconUri.
     */
    private void cropImageUri(Uri uri) {
        initImageUris();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);// 输出图片大小
        intent.putExtra("outputY", 150);
        // return-data asks the crop result to carry the bitmap that onActivityResult then shows in
        // the avatar view.
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, Constants.INTENT_RESULT_CROP_PHOTO);
    }

    /**
     * Rebuilds the same two fixed file names on every call, so a new capture or crop overwrites
     * the previous one. mkdirs creates the folder on first use.
     */
    private void initImageUris() {
        String sdCardRoot = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        dirFile = new File(sdCardRoot + File.separator + "huiLe/head/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        iconUri = Uri.fromFile(new File(dirFile, "headIcon.jpg"));
        imageUri = Uri.fromFile(new File(dirFile, "imageUri.jpg"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Gallery and camera results are passed to cropImageUri. The crop result sets the avatar
        // image and touxiangUrl, which allows submit to proceed. Results other than RESULT_OK
        // leave the current avatar unchanged.
        switch (requestCode) {
            case Constants.INTENT_RESULT_PHOTO:
                if (resultCode == RESULT_OK && intent != null) {
                    Uri originalUri = intent.getData();
                    cropImageUri(originalUri);
                }
                break;
            case Constants.INTENT_RESULT_CROP_PHOTO:
                if (resultCode == RESULT_OK && intent != null) {
                    if (resultCode == RESULT_OK && intent != null) {
                        Bitmap bmap = intent.getParcelableExtra("data");
                        ivAvatar.setImageBitmap(bmap);
                        // The upload sends the file at iconUri's path, not the bitmap shown in the
                        // view.
                        touxiangUrl = iconUri.getPath();
                    }
                }
                break;
            case Constants.INTENT_RESULT_CAMERA:
                if (resultCode == RESULT_OK) {
                    cropImageUri(imageUri);
                }
                break;
            default:
                break;
        }
    }


    private void ShowMajorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_userinfo_major, null);
        final SlideUpDialog dialog = new SlideUpDialog(this) {
            @Override
            public View initView() {
                return view;
            }
        };

        ListView major = (ListView) view.findViewById(R.id.lv_dialog_major);
        ClickTextView cancel = (ClickTextView) view.findViewById(R.id.dialog_userinfo_gender_btn_cancel);
        // The adapter stays null until getMajor succeeds. Until then the list shows nothing, and
        // the null check avoids calling a method on it.
        major.setAdapter(textbookMajorPopupAdapter);
        if (textbookMajorPopupAdapter != null) {
            textbookMajorPopupAdapter.notifyDataSetChanged();
        }
        major.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position maps straight into majorList because the adapter was built
                // over that same list.
                tvMajor.setText(majorList.get(position).getName());
                dialog.dismissDialog();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancelDialog();
            }
        });

        dialog.showDialog();
    }

    /**
     * Posts with no parameters under the tag major. On 40000 it replaces majorList's contents with
     * the returned majors and builds a new adapter over it. Any other code leaves the list as it
     * was, and a network error also shows a toast.
     */
    private void getMajor() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        HttpVolley.RequestPost(this, "http://www.bookapp.example/appTZhihuishujiFenlei/selectListXiaByMajor.ph?", "major", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MajorBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MajorBean.class);
                    majorList.clear();
                    majorList.addAll(bean);
                    textbookMajorPopupAdapter = new TextbookMajorPopupAdapter(StudentUserinfoActivity.this, majorList);
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(StudentUserinfoActivity.this, "网络不给力");
            }
        });
    }


}
