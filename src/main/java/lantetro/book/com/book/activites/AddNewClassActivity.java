/*
 * Lets a user fill in a new class's school, xibie, class, atclass and course fields, pick a class
 * picture from the gallery or the camera, and submit it. Submission is a chain: onClick validates
 * the fields and the picture path, and uploadImage sends the picture as multipart. The upload's
 * success callback passes the returned file URL to addNewClass, and that request's success opens
 * showDialog with the returned resobj. The picture path lives in classimgUrl, which only
 * onActivityResult sets, so a picture must be chosen before submit can pass.
 */
package lantetro.book.com.book.activites;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.dialog.AlertTwoBtnDialog;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.GetPathFromUri4kitkat;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.CircleImageView;
import lantetro.book.com.book.views.ClickTextView;
import lantetro.book.com.book.views.SlideUpDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddNewClassActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_class_pic)
    CircleImageView ivClassPic;
    @BindView(R.id.edt_school_name)
    EditText edtSchoolName;
    @BindView(R.id.edt_xibie_name)
    EditText edtXibieName;
    @BindView(R.id.edt_class_name)
    EditText edtClassName;
    @BindView(R.id.edt_at_class)
    EditText edtAtClass;
    @BindView(R.id.edt_course_name)
    EditText edtCourseName;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_head_pic)
    LinearLayout llHeadPic;
    /**
     * These hold the trimmed field values captured at submit time. addNewClass reads them later,
     * so onClick must set them before the upload chain starts.
     */
    private String schoolname;
    private String xibiename;
    private String classname;
    private String coursename;
    private String atclass;
    /**
     * Local file path of the chosen picture. It stays null until a gallery or camera result
     * arrives, and while it is null submit stops at the picture check.
     */
    private String classimgUrl;
    private File dirFile;
    private Uri iconUri;
    private Uri imageUri;
    /**
     * Server URL of the uploaded picture, taken from the upload response and sent as classicon.
     */
    private String classpicUrl;

    @Override
    protected int initContentView() {
        return R.layout.activity_new_class;
    }

    @Override
    protected void initView() {
        // Puts each cursor after any text already in the field. For a prefilled value of length 4,
        // the selection becomes 4.
        edtSchoolName.setSelection(edtSchoolName.getText().length());
        edtXibieName.setSelection(edtXibieName.getText().length());
        edtClassName.setSelection(edtClassName.getText().length());
        edtAtClass.setSelection(edtAtClass.getText().length());
        edtCourseName.setSelection(edtCourseName.getText().length());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.ll_head_pic})
    public void onClick(View view) {
        // All three bound clicks arrive here, and the view id selects back, submit or the picture
        // row.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit: {
                // Values are trimmed, so a field holding only spaces counts as empty in the checks
                // below.
                schoolname = edtSchoolName.getText().toString().trim();
                xibiename = edtXibieName.getText().toString().trim();
                classname = edtClassName.getText().toString().trim();
                atclass = edtAtClass.getText().toString().trim();
                coursename = edtCourseName.getText().toString().trim();
                // Checks run in field order and stop at the first empty one, so each submit
                // attempt shows at most one toast.
                if (TextUtils.isEmpty(schoolname)) {
                    ToastUtils.show(this, "请输入学校名称");
                    return;
                }
                if (TextUtils.isEmpty(xibiename)) {
                    ToastUtils.show(this, "请输入系别名称");
                    return;
                }
                if (TextUtils.isEmpty(classname)) {
                    ToastUtils.show(this, "请输入班级名称");
                    return;
                }
                if (TextUtils.isEmpty(atclass)) {
                    ToastUtils.show(this, "请输入所在年级");
                    return;
                }
                if (TextUtils.isEmpty(coursename)) {
                    ToastUtils.show(this, "请输入课程名称");
                    return;
                }
                // classimgUrl is null until onActivityResult stores a path, and TextUtils.isEmpty
                // treats null as empty, so without a chosen picture submit ends here.
                if (TextUtils.isEmpty(classimgUrl)) {
                    ToastUtils.show(this, "请设置班级头像");
                    return;
                }
                uploadImage();
            }
            break;
            case R.id.ll_head_pic:
                ShowAvatarDialog();
                break;
        }
    }

    private void uploadImage() {
        RequestParams params = new RequestParams("http://www.bookapp.example/appimg/upload.ph");
        // The picture is sent under the form part name "upload", read straight from its path on
        // disk. Multipart is switched on so the body carries the file.
        params.addBodyParameter("upload", new File(classimgUrl));
        params.setMultipart(true);
        x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The progress indicator stays up across a successful upload. addNewClass shows it
                // again, and its own callback dismisses it.
                showProgress();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {

                // Only the code string "40000" continues to class creation. Any other code
                // dismisses progress and shows a failure toast.
                ResBean bean = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(bean.getCode())) {
                    classpicUrl = bean.getFileUrl();
                    addNewClass(classpicUrl);
                } else {
                    ToastUtils.show(AddNewClassActivity.this, "上传失败");
                    dismissProgress();
                }
                Logger.e(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed upload ends the chain here, so addNewClass is never called.
                dismissProgress();
                ToastUtils.show(AddNewClassActivity.this, "上传失败");
                Logger.e(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends the values stored by onClick, the picture URL and the current user id from App.
     * xibiename goes out as department and atclass as spare1.
     */
    private void addNewClass(String classpic) {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("school", schoolname);
        params.put("department", xibiename);
        params.put("classname", classname);
        params.put("course", coursename);
        params.put("spare1", atclass);
        params.put("classicon", classpic);
        params.put("teacheruuid", App.getUid());

        // The same "addnewclass" tag string is passed to cancelAll in onDestroy.
        HttpVolley.RequestPostOnlyOne(this, "http://www.bookapp.example/appTZhihuishujiClass/insertBean.ph?", "addnewclass", params, new VolleyListener() {
            @Override
            public void onSuccess(final String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // On success, the response's resobj is handed to showDialog. Progress is
                    // dismissed after either branch.
                    showDialog(res.getResobj());
                } else {
                    ToastUtils.show(AddNewClassActivity.this, "创建班级失败");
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
     * Builds a slide-up sheet from dialog_userinfo_avatar. The camera and gallery rows each start
     * their picker and then close the sheet, and the result comes back through onActivityResult.
     */
    private void ShowAvatarDialog() {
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
            public void onClick(View v) {
                startCamera();
                dialog.dismissDialog();
            }
        });

        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPhoto();
                dialog.dismissDialog();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancelDialog();
            }
        });

        dialog.showDialog();
    }

    private void startPhoto() {

        // ACTION_PICK with an image type lets a gallery app return a content Uri, which
        // onActivityResult turns into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, Constants.INTENT_RESULT_PHOTO);

    }

    //拍照
    public void startCamera() {
        // The output file must be set up first, because the camera writes to imageUri and
        // onActivityResult reads that same field.
        initImageUris();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, Constants.INTENT_RESULT_CAMERA);
    }

    //裁剪
    private void cropImageUri(Uri uri) {
        initImageUris();
        // Requests a square crop scaled to 150 by 150 pixels and written as JPEG to iconUri,
        // instead of being returned in the result intent's data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150); // 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, Constants.INTENT_RESULT_CROP_PHOTO);
    }

    private void initImageUris() {

        // Both Uris point at fixed names in one folder under external storage, so each new capture
        // or crop overwrites the previous file.
        String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirFile = new File(sdCardRoot + File.separator + "ZhuiHuiShuJi");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        iconUri = Uri.fromFile(new File(dirFile, "headIcon.jpg"));
        imageUri = Uri.fromFile(new File(dirFile, "imageUri.jpg"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        switch (requestCode) {
            case Constants.INTENT_RESULT_PHOTO:
                // Only a result that carries data resolves a path and shows it, falling back to
                // the banji drawable if loading fails.
                if (resultCode == RESULT_OK && data != null) {

                    data.getData();
                    path = GetPathFromUri4kitkat.getPath(this, data.getData());
                    Glide.with(this).load(path).error(R.drawable.banji).into(ivClassPic);
                    classimgUrl = path;

                }
                break;
            case Constants.INTENT_RESULT_CAMERA:
                // The photo is read from imageUri, which startCamera set before launching, not
                // from the result intent.
                if (resultCode == RESULT_OK) {
                    Glide.with(this).load(imageUri).error(R.drawable.jiaoshizigezheng).centerCrop().into(ivClassPic);
                    classimgUrl = imageUri.getPath();
                }
                break;
        }
    }

    private void showDialog(final String yaoqingcode) {
        // Both buttons finish the activity, so the screen closes once the dialog is answered; only
        // the OK button copies the code first.
        final AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(this, R.style.centerDialog_style);
        dialog.setTitle("班级邀请码");
        dialog.setInfo(yaoqingcode);
        dialog.setOkBtnText("复制邀请码");
        dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(yaoqingcode, AddNewClassActivity.this);
                ToastUtils.show(AddNewClassActivity.this, "文本已复制到剪贴板");
                dialog.dismiss();
                finish();
            }
        });
        dialog.getButtonCannel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        dialog.show();
    }

    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The content is trimmed before it is put on the clipboard.
        cmb.setText(content.trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued Volley requests with the "addnewclass" tag, so their callbacks are not
        // delivered after the activity is destroyed.
        App.getHttpQueue().cancelAll("addnewclass");
    }
}
