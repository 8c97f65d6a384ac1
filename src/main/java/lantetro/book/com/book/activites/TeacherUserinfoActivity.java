/*
 * Collects a teacher's profile (nickname, real name, gender, school, class, major and three
 * images: avatar, ID card and work card) and submits it either as a phone registration or as a
 * third-party account login. The major list is requested on create and feeds the major picker
 * dialog. Tapping an image view sets the shared field code before opening the camera-or-gallery
 * dialog, and onActivityResult reads code to decide which image a result belongs to. Submitting
 * validates the fields, then uploads the three images in sequence, each success starting the next;
 * after the last one, goRegister runs if a phone number was passed in, otherwise thirdPartyLogin.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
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
import lantetro.book.com.book.utils.GetPathFromUri4kitkat;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.CircleImageView;
import lantetro.book.com.book.views.ClickTextView;
import lantetro.book.com.book.views.SlideUpDialog;

import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 老师用户信息
 */
public class TeacherUserinfoActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_idcard)
    ImageView iv_idcard;
    @BindView(R.id.iv_workcard)
    ImageView iv_workcard;
    @BindView(R.id.tv_gender)
    TextView tvGender;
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
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;

    /**
     * Remains null until getMajor succeeds; ShowMajorDialog attaches whatever it holds at that
     * moment.
     */
    private TextbookMajorPopupAdapter textbookMajorPopupAdapter;

    private File dirFile;
    /**
     * Target file of the crop step; iconUri and imageUri are both rebuilt by initImageUris before
     * each camera or crop request.
     */
    private Uri iconUri;
    private Uri imageUri;
    /**
     * Three distinct request markers, used both as the value of code (which image is being picked)
     * and as the step of the upload chain.
     */
    public static final int UPLOAD_HEAD = 17;
    public static final int UPLOAD_IDCARD = 34;
    public static final int UPLOAD_WORKCARD = 51;
    private String name;
    private String phone;
    private String pwd;
    private String smsCode;
    private String sex;
    private String school;
    private String zhuanye;
    private String realname;
    private String classs;
    /**
     * Server-side URLs taken from each upload response; goRegister and thirdPartyLogin send them
     * as headportrait, idcardfront and background.
     */
    private String idcardUrl;
    private String imageUrl;
    private String workcardUrl;
    /**
     * Local file paths of the chosen images; submit requires all three to be non-empty, and
     * uploadImage builds its File from them.
     */
    private String touxiangUrl;
    private String shenfenUrl;
    private String gongzuoUrl;
    /**
     * Sent as the "role" value in both goRegister and thirdPartyLogin.
     */
    public static final String ROLE = "0";
    /**
     * Stays -1 until an image view is tapped; onActivityResult ignores gallery and camera results
     * while it matches none of the three markers.
     */
    private int code = -1;
    private File idcradZhengFile;
    private File idcradFanFile;
    /**
     * Third-party account ids, taken from the intent, sent only by thirdPartyLogin.
     */
    private String weixinid;
    private String qqid;
    private String uid;
    /**
     * Filled in place by getMajor and passed by reference to the adapter, so a list position in
     * the major dialog indexes this list directly.
     */
    private List<MajorBean> majorList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_teacher_userinfo;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Reads the extras; an absent or empty "phone" is what later sends the upload chain to
     * thirdPartyLogin instead of goRegister.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        pwd = intent.getStringExtra("pwd");
        smsCode = intent.getStringExtra("code");
        weixinid = intent.getStringExtra("weixinid");
        qqid = intent.getStringExtra("qqid");
        uid = intent.getStringExtra("uid");
    }

    /**
     * getMajor runs before ButterKnife.bind; its callbacks arrive after onCreate returns and touch
     * only majorList and the adapter, never the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMajor();
        ButterKnife.bind(this);
    }



    @OnClick({R.id.iv_avatar, R.id.rl_gender, R.id.rl_major, R.id.btn_submit,R.id.iv_idcard,R.id.iv_workcard})
    public void onClick(View view) {
        switch (view.getId()) {

            // Checks run in order and the first failure shows its toast and stops; class and
            // gender are read but not checked, so either may be empty. Only when every check
            // passes does the avatar upload start the chain.
            case R.id.btn_submit:
                name = etName.getText().toString();
                school = etSchool.getText().toString();
                classs = etClass.getText().toString();
                zhuanye = tvMajor.getText().toString();
                sex = tvGender.getText().toString();
                realname = etRealName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(this, "请输入您的昵称");
                } else if(TextUtils.isEmpty(realname)){
                    ToastUtils.show(this, "请输入您的真实姓名");
                } else if(!StringFilter(realname)){
                    ToastUtils.show(this, "您的真实姓名格式错误");
                }else if (TextUtils.isEmpty(school)) {
                    ToastUtils.show(this, "请输入您的学校");
                } else if (TextUtils.isEmpty(zhuanye)) {
                    ToastUtils.show(this, "请输入您的专业");
                }else if (TextUtils.isEmpty(touxiangUrl)) {
                    ToastUtils.show(this, "请选择您的头像");
                }else if (TextUtils.isEmpty(shenfenUrl)) {
                    ToastUtils.show(this, "请选择您的身份证");
                }else if (TextUtils.isEmpty(gongzuoUrl)) {
                    ToastUtils.show(this, "请选择您的教师证");
                } else {
                    uploadImage(touxiangUrl,UPLOAD_HEAD);
                }
                break;
            case R.id.iv_idcard:
                // code must be set before the dialog opens, because the result that arrives later
                // carries no sign of which image view was tapped.
                code = UPLOAD_IDCARD;
                ShowAvatarDialog();
                break;
            case R.id.iv_workcard:
                code = UPLOAD_WORKCARD;
                ShowAvatarDialog();
                break;
            case R.id.iv_avatar:
                code = UPLOAD_HEAD;
                ShowAvatarDialog();
                break;
            case R.id.rl_gender:
                ShowGenderDialog();
                break;
            case R.id.rl_major:
                ShowMajorDialog();
                break;
        }
    }

    /**
     * Posts one file as the multipart field "upload". The callback reads the final parameter code,
     * not the activity field of the same name, so the chain step stays fixed even if the user taps
     * another image view meanwhile. For example, UPLOAD_HEAD stores imageUrl and uploads
     * shenfenUrl as UPLOAD_IDCARD, which stores idcardUrl and uploads gongzuoUrl as
     * UPLOAD_WORKCARD.
     */
    private void uploadImage(String path,final int code) {
        RequestParams params = new RequestParams("http://www.bookserver.example/appimg/upload.ph");
        params.addBodyParameter("upload",new File(path));
        params.setMultipart(true);
        showProgress();
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a response code of "40000" moves the chain forward; any other code shows
                // one failure toast and stops, with no retry, so the next submit starts again from
                // the avatar.
                ResBean bean = FastJsonUtils.getPerson(result,ResBean.class);
                if("40000".equals(bean.getCode())){

                    if(code == UPLOAD_HEAD){
                        imageUrl = bean.getFileUrl();
                        uploadImage(shenfenUrl,UPLOAD_IDCARD);
                    }else if(code == UPLOAD_IDCARD){
                        idcardUrl = bean.getFileUrl();
                        uploadImage(gongzuoUrl,UPLOAD_WORKCARD);
                    }else if(code ==UPLOAD_WORKCARD){
                        workcardUrl = bean.getFileUrl();
                        // The last step picks the endpoint: with no phone from the intent the
                        // profile goes to the third-party login, otherwise to registration.
                        if(TextUtils.isEmpty(phone)){
                            thirdPartyLogin();
                        }else {
                            goRegister();
                        }

                    }
                }else {
                    ToastUtils.show(TeacherUserinfoActivity.this,"注册失败");
                }
                Logger.e(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex.toString());
                if(code == UPLOAD_HEAD){
                    ToastUtils.show(TeacherUserinfoActivity.this,"头像上传失败");
                }else if(code == UPLOAD_IDCARD){
                    ToastUtils.show(TeacherUserinfoActivity.this,"身份证上传失败");
                }else if(code ==UPLOAD_WORKCARD){
                    ToastUtils.show(TeacherUserinfoActivity.this,"工作证上传失败");

                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dismissProgress();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });

    }
    /**
     * Adds only the non-empty values to the request map, so a blank class is simply left out
     * rather than sent as an empty string.
     */
    private void goRegister() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if(!TextUtils.isEmpty(ROLE)) {
            params.put("role", ROLE);
        }
        if(!TextUtils.isEmpty(phone)) {
            params.put("account", phone);
        }
        if(!TextUtils.isEmpty(pwd)) {
            params.put("password", pwd);
        }
        if(!TextUtils.isEmpty(smsCode)) {
            params.put("code", smsCode);
        }
        // This condition is never false, since the ternary yields "0" or "1", so sex is always
        // sent: a label of "女" becomes "0" and any other text, including an empty label, becomes
        // "1".
        if(!TextUtils.isEmpty(sex.equals("女") ? "0" : "1")) {
            params.put("sex", sex.equals("女") ? "0" : "1");
        }
        if(!TextUtils.isEmpty(school)) {
            params.put("school", school);
        }
        if(!TextUtils.isEmpty(classs)) {
            params.put("grade", classs);
        }
        if(!TextUtils.isEmpty(zhuanye)) {
            params.put("major", zhuanye);
        }
        if(!TextUtils.isEmpty(imageUrl)) {
            params.put("headportrait", imageUrl);
        }
        if(!TextUtils.isEmpty(idcardUrl)) {
            params.put("idcardfront", idcardUrl);
        }
        if(!TextUtils.isEmpty(workcardUrl)) {
            params.put("background", workcardUrl);
        }
        if(!TextUtils.isEmpty(realname)){
            params.put("realname",realname);
        }
        // The "register" tag is what onDestroy cancels; the response is parsed into a ResBean to
        // read its code.
        HttpVolley.RequestPost(this, "http://www.bookserver.example/appTZhihuishujiUserheader/insertBean.ph?", "register", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // On "40000" every open activity is closed and the login screen opens with the
                // phone prefilled; "40009" and "40011" get their own toasts (account already
                // exists, wrong verification code) and any other code a general failure toast.
                if ("40000".equals(res.getCode())) {
                    showToast(TAG, "注册成功");
                    App.removeAllActivity();
                    Intent intent = new Intent(TeacherUserinfoActivity.this, LoginActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    finish();
                } else if ("40009".equals(res.getCode())) {
                    showToast(TAG, "注册失败，该账号已存在");
                } else if ("40011".equals(res.getCode())) {
                    showToast(TAG, "验证码不正确，请确认后重新输入！");
                } else {
                    showToast(TAG, "注册失败");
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

    /**
     * Sends whichever of the three third-party ids came in the intent, plus the same profile
     * fields as goRegister, but no account, password or verification code.
     */
    private void thirdPartyLogin() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(weixinid)) {
            params.put("wechatid", weixinid);
        }
        if(!TextUtils.isEmpty(qqid)) {
            params.put("qqid", qqid);
        }
        if(!TextUtils.isEmpty(uid)) {
            params.put("microblogid", uid);
        }
        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if(!TextUtils.isEmpty(ROLE)) {
            params.put("role", ROLE);
        }
        // As in goRegister, this condition never fails, so sex is always sent as "0" for "女" and
        // "1" otherwise.
        if(!TextUtils.isEmpty(sex.equals("女") ? "0":"1")) {
            params.put("sex", sex.equals("女") ? "0":"1");
        }
        if(!TextUtils.isEmpty(school)) {
            params.put("school", school);
        }
        if(!TextUtils.isEmpty(classs)) {
            params.put("grade", classs);
        }
        if(!TextUtils.isEmpty(zhuanye)) {
            params.put("major", zhuanye);
        }
        if(!TextUtils.isEmpty(imageUrl)) {
            params.put("headportrait", imageUrl);
        }
        if(!TextUtils.isEmpty(idcardUrl)) {
            params.put("idcardfront", idcardUrl);
        }
        if(!TextUtils.isEmpty(workcardUrl)) {
            params.put("background", workcardUrl);
        }
        if(!TextUtils.isEmpty(realname)){
            params.put("realname", realname);
        }
        HttpVolley.RequestPost(this, "http://www.bookserver.example/appTZhihuishujiUserheader/thirdPartyLogin.ph?", "thirdLogin", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // On "40000" the response object is parsed into a UserInfoEntity, its uuid is
                // stored with null account and password, the app is marked logged in and the
                // entity is saved locally before opening MainActivity. Any other code only
                // dismisses the progress, with no toast.
                if ("40000".equals(res.getCode())) {
                    UserInfoEntity entity = FastJsonUtils.getPerson(res.getResobj(), UserInfoEntity.class);
                    App.setActAndPwd(null, null, entity.getUuid());
                    App.SetLoginState(true);
                    try {
                        // A database failure is only printed; login state is already set and
                        // navigation still happens.
                        BookDB.db.saveOrUpdate(entity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    goActivity(MainActivity.class);
                    finish();
                    ToastUtils.show(TeacherUserinfoActivity.this, "登录成功");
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
        // Only requests tagged "register" are cancelled here; the "thirdLogin" and "major" tags
        // are left running.
        App.getHttpQueue().cancelAll("register");
    }

    /**
     * Builds a new slide-up dialog on every call. If getMajor has not succeeded yet the adapter is
     * null and the list shows nothing.
     */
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
        major.setAdapter(textbookMajorPopupAdapter);
        if (textbookMajorPopupAdapter != null) {
            textbookMajorPopupAdapter.notifyDataSetChanged();
        }
        major.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes majorList, the same list the adapter shows, so the chosen name
                // lands in tvMajor, which submit reads as the major.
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
     * Each choice sets both sex and the label, but submit re-reads sex from tvGender, so the label
     * text is what is finally sent.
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
     * Offers camera or gallery for whichever image code already names; both choices close the
     * dialog right after starting the external activity.
     */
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

        // The picked image comes back as a Uri in onActivityResult under INTENT_RESULT_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        startActivityForResult(intent, Constants.INTENT_RESULT_PHOTO);
    }

    public void startCamera() {
        // 调用照相机拍照,结果写入imageUri
        initImageUris();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, Constants.INTENT_RESULT_CAMERA);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void cropImageUri(Uri uri) {
        // Calling initImageUris here makes iconUri valid even when the crop follows a gallery
        // pick, which never ran startCamera.
        initImageUris();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 ratio at 150 by 150 px gives a square avatar, written as JPEG to iconUri.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);// 结果写入iconUri,不通过data返回
        intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, Constants.INTENT_RESULT_CROP_PHOTO);
    }


    /***
     * 创建图片目录并生成头像和拍照图片的Uri
     */
    private void initImageUris() {
        // The folder sits under external storage root and is created on first use; file names are
        // fixed, so each new camera shot or crop overwrites the last one in the same file.
        String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirFile = new File(sdCardRoot + File.separator + "ZhuiHuiShuJi");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        iconUri = Uri.fromFile(new File(dirFile, "headIcon.jpg"));
        imageUri = Uri.fromFile(new File(dirFile, "imageUri.jpg"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case Constants.INTENT_RESULT_PHOTO://Intent.ACTION_PICK
                if (resultCode == RESULT_OK && intent != null) {
                    Uri originalUri = intent.getData();
                    // The Uri is turned into a file path because uploadImage later builds a File
                    // from the stored path.
                    String path = GetPathFromUri4kitkat.getPath(this, intent.getData());
                    if (code == UPLOAD_HEAD) {
                        cropImageUri(originalUri);
                    } else if (code == UPLOAD_IDCARD) {
                        Glide.with(this).load(path).error(R.drawable.shenfenzheng).into(iv_idcard);
                        shenfenUrl = path;
                    } else if (code == UPLOAD_WORKCARD) {
                        Glide.with(this).load(path).error(R.drawable.shenfenzheng).into(iv_workcard);
                        gongzuoUrl = path;
                    }
                }
                break;
            case Constants.INTENT_RESULT_CROP_PHOTO://裁剪
                if (resultCode == RESULT_OK && intent != null) {
                    if (resultCode == RESULT_OK && intent != null) {
                        // The crop result is read back from iconUri on disk, since return-data was
                        // false and the intent carries no bitmap.
                        Bitmap bmp = BitmapFactory.decodeFile(iconUri.getPath());
                        ivAvatar.setImageBitmap(bmp);
                        touxiangUrl = iconUri.getPath();
                    }
                }
                break;
            case Constants.INTENT_RESULT_CAMERA://拍照
                // Unlike the gallery branch this checks only the result code, since the camera
                // image is on disk at imageUri and the intent may be null.
                if (resultCode == RESULT_OK) {
                    if (code == UPLOAD_HEAD) {
                        cropImageUri(imageUri);
                    } else if (code == UPLOAD_IDCARD) {
                        Glide.with(this).load(imageUri).error(R.drawable.jiaoshizigezheng).centerCrop().into(iv_idcard);
                        // The stored path is that of imageUri, the same file every camera shot
                        // writes to.
                        shenfenUrl = imageUri.getPath();
                    } else if (code == UPLOAD_WORKCARD) {
                        Glide.with(this).load(imageUri).error(R.drawable.jiaoshizigezheng).into(iv_workcard);
                        gongzuoUrl = imageUri.getPath();
                    }
                }
                break;
        }
    }

    /**
     * Sends an empty parameter map. On "40000" the list contents are replaced in place and a fresh
     * adapter is built over them; any other code leaves majorList and the adapter unchanged, with
     * no toast.
     */
    private void getMajor() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        HttpVolley.RequestPost(this, "http://www.bookserver.example/appTZhihuishujiFenlei/selectListXiaByMajor.ph?", "major", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MajorBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MajorBean.class);
                    majorList.clear();
                    majorList.addAll(bean);
                    textbookMajorPopupAdapter = new TextbookMajorPopupAdapter(TeacherUserinfoActivity.this, majorList);
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(TeacherUserinfoActivity.this, "网络不给力");
            }
        });
    }
}
