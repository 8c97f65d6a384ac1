/*
 * Lets a signed-in user edit their profile, loaded from the local user table and saved through a
 * server call. onCreate fills the form from the stored record, then loads the major list and the
 * teacher review status from the server. The row clicks open a sub-screen per text field (name,
 * school, class), or bottom dialogs for gender, major and avatar; their results return through
 * onActivityResult and land in the form views or in fields such as sex and touxiangUrl. Submitting
 * validates the form, uploads a new avatar first when one was cropped, and then posts the form;
 * only a success reply updates the local record and closes the screen.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.TextbookMajorPopupAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.MajorBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.TeacherUserBean;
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

/**
 * Form state lives mostly in the bound views; the private fields below carry the choices that have
 * no view text of their own, such as the gender code, the cropped avatar path and the uploaded
 * image address.
 */
public class EditUserinfoActivity extends BaseActivity {
    /**
     * Filled by ButterKnife from the ids in each annotation; the field names and types must match
     * what the binder casts to.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.rl_info_head)
    RelativeLayout rlInfoHead;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.rl_info_name)
    LinearLayout rlInfoName;
    @BindView(R.id.tv_real_name)
    EditText tvRealName;
    @BindView(R.id.rl_real_name)
    LinearLayout rlRealName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.rl_info_gender)
    LinearLayout rlInfoGender;
    @BindView(R.id.tv_at_school)
    TextView tvAtSchool;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.rl_info_school)
    LinearLayout rlInfoSchool;
    @BindView(R.id.tv_at_class)
    TextView tvAtClass;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.rl_info_class)
    LinearLayout rlInfoClass;
    @BindView(R.id.tv_at_zhuanye)
    TextView tvAtZhuanye;
    @BindView(R.id.tv_zhuanye)
    TextView tvZhuanye;
    @BindView(R.id.rl_info_zhuanye)
    LinearLayout rlInfoZhuanye;
    @BindView(R.id.tv_my_phone)
    TextView tvMyPhone;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.rl_info_phone)
    LinearLayout rlInfoPhone;
    @BindView(R.id.tv_my_email)
    TextView tvMyEmail;
    @BindView(R.id.tv_email)
    EditText tvEmail;
    @BindView(R.id.rl_info_email)
    LinearLayout rlInfoEmail;
    @BindView(R.id.tv_my_address)
    TextView tvMyAddress;
    @BindView(R.id.tv_address)
    EditText tvAddress;
    @BindView(R.id.rl_info_address)
    LinearLayout rlInfoAddress;
    @BindView(R.id.tv_my_youbian)
    TextView tvMyYoubian;
    @BindView(R.id.tv_youbian)
    EditText tvYoubian;
    @BindView(R.id.rl_info_youbian)
    LinearLayout rlInfoYoubian;
    @BindView(R.id.rl_info_qianming)
    RelativeLayout rlInfoQianming;
    @BindView(R.id.et_qianming)
    EditText etQianming;
    @BindView(R.id.ll_teacher_info)
    LinearLayout ll_teacher_info;
    @BindView(R.id.rl_at_classview)
    RelativeLayout rl_at_classview;
    @BindView(R.id.tv_my_teacher_info)
    TextView tvMyTeacherInfo;
    @BindView(R.id.tv_teacher_info)
    TextView tvTeacherInfo;
    @BindView(R.id.rl_info_teacher_card)
    LinearLayout rlInfoTeacherCard;
    /**
     * sex holds "1" or "0" and is set by initInfo or the gender dialog; touxiangUrl is the local
     * path of a cropped avatar; imageUrl is the server address returned by the upload; isShenHe is
     * the review status from getIsTongguo and stays null until that reply arrives.
     */
    private String sex, touxiangUrl, imageUrl,isShenHe;
    /**
     * Set by initImageUris; the directory that holds both photo files.
     */
    private File dirFile;
    /**
     * File the crop step writes to and onActivityResult reads back as the new avatar.
     */
    private Uri iconUri;
    /**
     * File the camera writes its full photo to before that photo is cropped.
     */
    private Uri imageUri;
    /**
     * Filled only by a successful getMajor reply; the major dialog reads names from it by list
     * position.
     */
    private List<MajorBean> MajorList = new ArrayList<>();
    /**
     * Local user record loaded in initData; its role decides both the labels shown and the checks
     * applied on submit.
     */
    UserInfoEntity entity;
    /**
     * Created only after the major list has loaded, so it stays null while the request is pending
     * or if it failed.
     */
    private TextbookMajorPopupAdapter textbookMajorPopupAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_userinfo_edit;
    }

    @Override
    protected void initView() {
        // Moves the cursor to the end of the current nickname text so typing appends to it.
        tvName.setSelection(tvName.getText().length());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Reads the record keyed by the current user id; when none is found, no layout or label
        // change is made.
        try {
            entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
            if (entity != null) {
                // Role "0" takes the branch the code names isTeacher: it shows the teacher section
                // and hides the class rows; any other role takes the student branch.
                boolean isTeacher = "0".equals(entity.getRole());
                if (isTeacher) {
                    ll_teacher_info.setVisibility(View.VISIBLE);
                    rlInfoClass.setVisibility(View.GONE);
                    rl_at_classview.setVisibility(View.GONE);
                    // Only the row captions differ between the two branches; the values in the
                    // rows come from initInfo.
                    tvAtSchool.setText("在职院校");
                    tvAtClass.setText("教学年级");
                    tvAtZhuanye.setText("教学专业");

                } else {
                    ll_teacher_info.setVisibility(View.GONE);
                    rlInfoClass.setVisibility(View.VISIBLE);
                    rl_at_classview.setVisibility(View.VISIBLE);
                    tvAtSchool.setText("所在院校");
                    tvAtClass.setText("所在年级");
                    tvAtZhuanye.setText("所学专业");
                }

            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initInfo and the two requests below write into bound views, so binding must come first
        // or those fields would still be null.
        ButterKnife.bind(this);
        initInfo();
        // Both requests start together and each shows and dismisses the progress indicator when it
        // completes.
        getMajor();
        getIsTongguo();
    }

    /**
     * Single handler for the nine clickable rows; the clicked view's id picks the action.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.rl_info_head, R.id.rl_info_name, R.id.rl_info_gender, R.id.rl_info_school, R.id.rl_info_class, R.id.rl_info_zhuanye, R.id.rl_info_teacher_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.tv_submit: {
                // Both the nickname and the real name must be non-blank (after trimming) before
                // any further check.
                if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
                    showToast(TAG, "请输入姓名");
                } else if (TextUtils.isEmpty(tvRealName.getText().toString().trim())) {
                    showToast(TAG, "请输入姓名");
                } else {
                    // The trimmed real name must also pass StringFilter; if it fails, only the
                    // format error toast is shown.
                    if (StringFilter(tvRealName.getText().toString().trim())) {
                        // Role "0" also requires phone, email, address and postal code to be
                        // non-empty; any blank one shows a toast and nothing is sent.
                        if ("0".equals(entity.getRole())) {
                            if (TextUtils.isEmpty(tvPhone.getText().toString().trim()) || TextUtils.isEmpty(tvEmail.getText().toString().trim()) || TextUtils.isEmpty(tvAddress.getText().toString().trim()) || TextUtils.isEmpty(tvYoubian.getText().toString().trim())) {
                                ToastUtils.show(EditUserinfoActivity.this, "请完善信息");
                            } else {
                                // A non-empty touxiangUrl means a cropped avatar is waiting, so it
                                // is uploaded first and updateUserinfo runs from the upload
                                // callback; otherwise the form posts straight away.
                                if (!TextUtils.isEmpty(touxiangUrl)) {
                                    uploadImage();
                                } else {
                                    updateUserinfo();

                                }
                            }
                        } else if ("1".equals(entity.getRole())) {
                            if (!TextUtils.isEmpty(touxiangUrl)) {
                                uploadImage();
                            } else {
                                updateUserinfo();
                            }
                        }
                    } else {
                        showToast(TAG, "您输入的姓名格式错误");
                    }

                }
            }
            break;
            case R.id.rl_info_head: {
                ShowAvatarDialog();
            }
            break;

            case R.id.rl_info_teacher_card: {
                // Status "1" from getIsTongguo blocks the teacher-card screen; any other value,
                // including null before the reply arrives, opens it.
                if ("1".equals(isShenHe)) {
                    ToastUtils.show(EditUserinfoActivity.this,"教师身份已经通过，不要修改啦");
                }else{
                    startActivity(new Intent(this,QueryTeacherInfoActivity.class));
                }


                break;
            }
            // Each row sends its code as both the type extra and the request code;
            // onActivityResult matches the same numbers, e.g. 1200 reads the "school" extra into
            // tvSchool.
            case R.id.rl_info_name: startActivity(1100, 1100); break;
            case R.id.rl_info_school: startActivity(1200, 1200); break;
            case R.id.rl_info_class: startActivity(1300, 1300); break;
            case R.id.rl_info_gender: ShowGenderDialog(); break;
            case R.id.rl_info_zhuanye: ShowMajorDialog(); break;
            default:
                break;
        }
    }

    /**
     * Sends the cropped avatar file at touxiangUrl as a multipart post under the field name
     * "upload"; only a success reply continues to updateUserinfo.
     */
    private void uploadImage() {
        RequestParams requestParams = new RequestParams("http://www.bookshop.example/appimg/upload.ph");
        File file = new File(touxiangUrl);
        requestParams.addBodyParameter("upload", file);
        requestParams.setMultipart(true);
        x.http().post(requestParams, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // Progress shows when the upload actually starts and is dismissed in onFinished,
                // which runs after both the success and the error path.
                showProgress();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                // Only code "40000" counts as success; any other code shows the upload failure
                // toast and leaves imageUrl unchanged.
                ResBean bean = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(bean.getCode())) {
                    // Stored before updateUserinfo runs, since that method adds the headportrait
                    // parameter only when imageUrl is non-empty.
                    imageUrl = bean.getFileUrl();
                    updateUserinfo();
                } else {
                    ToastUtils.show(EditUserinfoActivity.this, "上传失败");
                }
                Logger.e(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(EditUserinfoActivity.this, "上传失败");
                Logger.e(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dismissProgress();

            }
        });
    }

    /**
     * Posts the form as a map of only the non-empty fields, so a blank field is omitted rather
     * than sent as an empty value; on success it copies the same values into the local record and
     * closes the screen.
     */
    private void updateUserinfo() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // With no user id nothing is sent; the progress shown just above is dismissed here because
        // no callback will do it.
        if (TextUtils.isEmpty(App.getUid())) {
            ToastUtils.show(this, "请登录！");
            dismissProgress();
        } else {
            params.put("uuid", App.getUid());
            if (!TextUtils.isEmpty(imageUrl)) {
                params.put("headportrait", imageUrl);
            }
            if (!TextUtils.isEmpty(tvName.getText().toString())) {
                params.put("name", tvName.getText().toString());
            }
            // sexValue is always "1" or "0", so the sex parameter is always sent; any sex other
            // than "1" is sent as "0".
            String sexValue = "1".equals(sex) ? "1" : "0";
            if (!TextUtils.isEmpty(sexValue)) {
                params.put("sex", sexValue);
            }

            if (!TextUtils.isEmpty(tvSchool.getText().toString())) {
                params.put("school", tvSchool.getText().toString());
            }
            if (!TextUtils.isEmpty(tvClass.getText().toString())) {
                params.put("grade", tvClass.getText().toString());
            }
            if (!TextUtils.isEmpty(tvZhuanye.getText().toString())) {
                params.put("major", tvZhuanye.getText().toString());
            }
            if (!TextUtils.isEmpty(etQianming.getText().toString())) {
                params.put("autograph", etQianming.getText().toString());
            }
            if (!TextUtils.isEmpty(tvEmail.getText().toString())) {
                params.put("email", tvEmail.getText().toString());
            }
            if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
                params.put("postaddress", tvAddress.getText().toString());
            }
            if (!TextUtils.isEmpty(tvYoubian.getText().toString())) {
                params.put("zipcode", tvYoubian.getText().toString());
            }
            if (!TextUtils.isEmpty(tvPhone.getText().toString())) {
                params.put("contactnumber", tvPhone.getText().toString());
            }
            // Only the real name is trimmed before sending; the other text fields go out as typed.
            if (!TextUtils.isEmpty(tvRealName.getText().toString().trim())) {
                params.put("realname", tvRealName.getText().toString().trim());
            }
            // The tag "updateUserinfo" lets onDestroy cancel this request if the screen closes
            // first.
            HttpVolley.RequestPost(this, "http://www.bookshop.example/appTZhihuishujiUserheader/updateBeanToOne.ph?", "updateUserinfo", params, new VolleyListener() {
                @Override
                public void onSuccess(String result) {
                    ResBean bean = FastJsonUtils.getPerson(result, ResBean.class);
                    // A reply without code "40000" keeps the screen open with a failure toast, and
                    // the local record is not changed.
                    if ("40000".equals(bean.getCode())) {
                        showToast(TAG, "资料编辑成功");
                        try {
                            // The record is read again here rather than taking the entity field,
                            // then overwritten with the form values and saved, so the local copy
                            // matches what was just accepted.
                            UserInfoEntity entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
                            if (!TextUtils.isEmpty(imageUrl)) {
                                entity.setHeadportrait(imageUrl);
                            }
                            entity.setName(tvName.getText().toString());
                            entity.setSex(("1".equals(sex)) ? "1" : "0");
                            entity.setSchool(tvSchool.getText().toString());
                            entity.setGrade(tvClass.getText().toString());
                            entity.setMajor(tvZhuanye.getText().toString());
                            entity.setAutograph(etQianming.getText().toString());

                            // Contact fields are stored trimmed even though they were sent
                            // untrimmed.
                            entity.setContactnumber(tvPhone.getText().toString().trim());
                            entity.setEmail(tvEmail.getText().toString().trim());
                            entity.setPostaddress(tvAddress.getText().toString().trim());
                            entity.setZipcode(tvYoubian.getText().toString().trim());
                            entity.setRealname(tvRealName.getText().toString().trim());
                            BookDB.db.saveOrUpdate(entity);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        // The screen closes after any success reply, even when the local save
                        // threw and only printed its trace.
                        finish();
                    } else {
                        showToast(TAG, "资料编辑失败");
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
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged by updateUserinfo and getIsTongguo so their callbacks do
        // not touch views after the screen is gone.
        App.getHttpQueue().cancelAll("updateUserinfo");
        App.getHttpQueue().cancelAll("teacheristongguoasd");
    }

    /**
     * Copies the stored record into the form views; the contact fields are filled only for role
     * "0", matching the fields submit requires for that role.
     */
    private void initInfo() {
        try {
            UserInfoEntity entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
            if (entity != null) {
                // Shows the default head picture both while the stored avatar loads and when it
                // cannot be loaded.
                Picasso.with(this).load(entity.getHeadportrait()).placeholder(R.mipmap.head_zhuanye_morenpic).error(R.mipmap.head_zhuanye_morenpic).into(ivHead);
                tvName.setText(entity.getName());
                tvRealName.setText(entity.getRealname());
                tvZhuanye.setText(entity.getMajor());
                tvClass.setText(entity.getGrade());
                tvSchool.setText(entity.getSchool());

                // Any sex value other than "1", including null, is shown as female and stored as
                // "0".
                if ("1".equals(entity.getSex())) {
                    tvGender.setText("男");
                    sex = "1";
                } else {
                    tvGender.setText("女");
                    sex = "0";
                }
                if ("0".equals(entity.getRole())) {
                    tvPhone.setText(entity.getContactnumber());
                    tvEmail.setText(entity.getEmail());
                    tvAddress.setText(entity.getPostaddress());
                    tvYoubian.setText(entity.getZipcode());
                }

                if (TextUtils.isEmpty(entity.getAutograph())) {
                    etQianming.setText("");
                } else {
                    etQianming.setText(entity.getAutograph());
                }
                // Puts the cursor after the loaded signature so editing continues at its end.
                etQianming.setSelection(etQianming.getText().length());

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开编辑信息页面
     *
     * @param type 要编辑的信息
     */
    private void startActivity(int type, int requestCode) {
        // Opens the shared text-edit screen; type tells it which field to edit, and the same
        // number returns as requestCode.
        Intent intent = new Intent(this, EditUserinfoContentActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 性别选择弹窗
     */
    private void ShowGenderDialog() {
        // Bottom dialog whose two rows set both the displayed gender and the sex code sent on
        // submit; the change is only local until the form is submitted.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_userinfo_gender, null);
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
                // "1" pairs with the male label here and in initInfo; updateUserinfo sends exactly
                // this value.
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
     * 更换头像
     */
    private void ShowAvatarDialog() {
        // Bottom dialog offering a camera shot or a gallery pick; both paths continue in
        // onActivityResult and end in the crop step.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_userinfo_avatar, null);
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
                // The camera or gallery intent is started before the dialog is dismissed.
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

    //从相册中取图片
    private void startPhoto() {
        // Lets the user pick an existing image; the chosen image's URI comes back in the result
        // data under INTENT_RESULT_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, Constants.INTENT_RESULT_PHOTO);
    }

    /**
     * 开启照相机
     */
    public void startCamera() {
        // The file URIs are rebuilt first so the camera has a target path in imageUri before the
        // intent is sent.
        initImageUris();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, Constants.INTENT_RESULT_CAMERA);
    }


    //对图片进行剪裁
    private void cropImageUri(Uri uri) {
        // Rebuilding the URIs here means iconUri is set even when the gallery path skipped
        // startCamera.
        initImageUris();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks the cropper for a square selection scaled to 150 by 150 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);
        // With return-data false the result is written to iconUri rather than returned in the
        // intent, which is why onActivityResult reads the file back from that path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, Constants.INTENT_RESULT_CROP_PHOTO);
    }

    //创建图片目录，并生成头像和拍照图片的Uri
    private void initImageUris() {
        //调用android系统获取文件路径
        String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Uses a fixed folder under external storage, created on first use; both image files are
        // overwritten on each new photo.
        dirFile = new File(sdCardRoot + File.separator + "ZhuiHuiShuJi");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The crop output and the camera output have separate files so the crop does not read and
        // write the same file.
        iconUri = Uri.fromFile(new File(dirFile, "headIcon.jpg"));
        imageUri = Uri.fromFile(new File(dirFile, "imageUri.jpg"));
    }


    //onActivityResult回调
    @SuppressWarnings("null")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the chain gallery or camera, then crop, then avatar preview, along with results
        // from the three text-edit screens.
        switch (requestCode) {
            case Constants.INTENT_RESULT_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picked image is passed to the crop step; nothing is shown until the
                        // crop returns.
                        Uri originalUri = data.getData();
                        cropImageUri(originalUri);
                    }
                }
                break;
            case Constants.INTENT_RESULT_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (resultCode == RESULT_OK) {
                            if (data != null) {
                                // Decodes the cropped file for the preview and records its path,
                                // which makes the next submit upload it before saving.
                                Bitmap bmap = BitmapFactory.decodeFile(iconUri.getPath());
                                ivHead.setImageBitmap(bmap);
                                touxiangUrl = iconUri.getPath();
                            }
                        }
                    }
                }
                break;
            case Constants.INTENT_RESULT_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera result is read from imageUri, not from data, because the photo
                    // was written to that file.
                    cropImageUri(imageUri);
                }
                break;
            // Request codes 1100, 1200 and 1300 match the ones sent by startActivity; each reads
            // its own extra key and fills one view.
            case 1100: {
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("name");
                    tvName.setText(name);
                }
            }
            break;
            case 1200: {
                if (resultCode == RESULT_OK) {
                    String school = data.getStringExtra("school");
                    tvSchool.setText(school);
                }
            }
            break;
            case 1300: {
                if (resultCode == RESULT_OK) {
                    String classs = data.getStringExtra("classs");
                    tvClass.setText(classs);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * 专业选择弹窗
     */
    private void ShowMajorDialog() {
        // Shows the loaded majors in a bottom list; choosing one fills tvZhuanye, which
        // updateUserinfo sends as "major".
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_userinfo_major, null);
        final SlideUpDialog dialog = new SlideUpDialog(this) {
            @Override
            public View initView() {
                return view;
            }
        };
        ListView major = (ListView) view.findViewById(R.id.lv_dialog_major);
        ClickTextView cancel = (ClickTextView) view.findViewById(R.id.dialog_userinfo_gender_btn_cancel);
        // If the major list has not loaded, the adapter is null and the list shows no rows.
        major.setAdapter(textbookMajorPopupAdapter);
        if (textbookMajorPopupAdapter != null) {
            textbookMajorPopupAdapter.notifyDataSetChanged();
        }
        major.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes MajorList directly, which works because the adapter was
                // built over this same list.
                tvZhuanye.setText(MajorList.get(position).getName());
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
     * Loads the major list once when the screen opens; the dialog can only show entries after this
     * reply succeeds.
     */
    private void getMajor() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        HttpVolley.RequestPost(this, "http://www.bookshop.example/appTZhihuishujiFenlei/selectListXiaByMajor.ph?", "major", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // The list is cleared and refilled in place so the adapter created below reads
                    // the current entries.
                    List<MajorBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MajorBean.class);
                    MajorList.clear();
                    MajorList.addAll(bean);
                    textbookMajorPopupAdapter = new TextbookMajorPopupAdapter(EditUserinfoActivity.this, MajorList);

                }
                dismissProgress();

            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtils.show(EditUserinfoActivity.this, "网络不给力");

            }
        });
    }

    /**
     * 查询教师是否通过
     */
    private void getIsTongguo() {
        // Loads the review status of the user's teacher data and shows it on the teacher card row;
        // the status is also kept in isShenHe for the click check.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", App.getUid());
        HttpVolley.RequestPost(this, "http://www.bookshop.example/appTZhihuishujiUserheader/selectBeanById.ph?", "teacheristongguoasd", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    TeacherUserBean bean = FastJsonUtils.getPerson(res.getResobj(), TeacherUserBean.class);
                    // "1" is shown as passed in the title colour, "0" as not passed in red, and
                    // any other value as under review.
                    isShenHe = bean.getRealnameexamine();
                    if ("1".equals(isShenHe)) {
                        tvTeacherInfo.setText("已通过");
                        tvTeacherInfo.setTextColor(getResources().getColor(R.color.titlecolor));

                    } else if ("0".equals(isShenHe)) {
                        tvTeacherInfo.setText("未通过");
                        tvTeacherInfo.setTextColor(Color.parseColor("#ff0000"));
                    } else {
                        tvTeacherInfo.setText("审核中");
                        tvTeacherInfo.setTextColor(Color.parseColor("#daba60"));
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
}
