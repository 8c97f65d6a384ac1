/*
 * Shows the teacher's verification state and the card pictures on file, and lets either card be
 * replaced by a camera shot or a gallery pick before resubmitting. getInfo fetches the user record
 * and fills the state text and both images. Picking a picture stores a local path for that card.
 * Submit runs uploadNext, which uploads the pending paths one at a time, turns each into a URL and
 * finally calls updateCard with whatever URLs are known. A successful update reloads everything
 * through getInfo.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ClassStudentBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.TeacherUserBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.GetPathFromUri4kitkat;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.SlideUpDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A teacher's identity check: the ID card and teacher card on file and the review state; new pictures from the
 * gallery or camera are uploaded and sent for review.
 */
public class QueryTeacherInfoActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView tvTitle;
    @ViewInject(R.id.tv_state)
    private TextView tvState;
    @ViewInject(R.id.iv_idcard)
    private ImageView ivIdcard;
    @ViewInject(R.id.iv_workcard)
    private ImageView ivWorkcard;

    /**
     * Set when a card image is tapped and read again when the picker returns, so it decides which
     * card the result belongs to.
     */
    private boolean forIdcard;
    /**
     * Kept between launching the camera and onActivityResult, because the camera writes its
     * picture to this Uri instead of returning it.
     */
    private Uri cameraUri;
    // local pictures picked and not yet sent, and the URLs on file
    private String idcardPath, workcardPath, idcardUrl, workcardUrl;

    @Override
    protected int initContentView() {
        return R.layout.activity_query_teacher_info;
    }

    @Override
    protected void initView() {
        tvTitle.setText("教师认证");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getInfo();
    }

    private void getInfo() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", App.getUid());
        HttpVolley.RequestPost(this, Constants.USER_INFO, "teacherinfo", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if (!"40000".equals(res.getCode())) {
                    showToast(TAG, "获取认证信息失败");
                    return;
                }
                // The same resobj is parsed twice: as TeacherUserBean for the review state here,
                // and as ClassStudentBean below for the card URLs.
                String state = FastJsonUtils.getPerson(res.getResobj(), TeacherUserBean.class).getRealnameexamine();
                // "1" shows passed, "0" shows rejected, and any other value, null included, shows
                // under review.
                if ("1".equals(state)) {
                    tvState.setText("已通过");
                    tvState.setTextColor(getResources().getColor(R.color.sa_accent));
                } else if ("0".equals(state)) {
                    tvState.setText("未通过，请重新上传证件");
                    tvState.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvState.setText("审核中");
                    tvState.setTextColor(Color.parseColor("#daba60"));
                }
                ClassStudentBean user = FastJsonUtils.getPerson(res.getResobj(), ClassStudentBean.class);
                // A missing field leaves the URL null, and Glide then shows the card's placeholder
                // drawable.
                idcardUrl = user.getIdcardfront() == null ? null : user.getIdcardfront().toString();
                workcardUrl = user.getBackground() == null ? null : user.getBackground().toString();
                Glide.with(QueryTeacherInfoActivity.this).load(idcardUrl).error(R.drawable.shenfenzheng).into(ivIdcard);
                Glide.with(QueryTeacherInfoActivity.this).load(workcardUrl).error(R.drawable.jiaoshizigezheng).into(ivWorkcard);
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    @Event({R.id.tv_back, R.id.iv_idcard, R.id.iv_workcard, R.id.btn_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_submit:
                // At least one newly picked picture is required; with none, nothing is sent.
                if (idcardPath == null && workcardPath == null) {
                    showToast(TAG, "请选择新的证件照片");
                } else {
                    uploadNext();
                }
                break;
            default:
                // Both card images land here; any id other than back and submit is treated as the
                // work card.
                forIdcard = view.getId() == R.id.iv_idcard;
                showPictureDialog();
                break;
        }
    }

    private void showPictureDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_userinfo_avatar, null);
        final SlideUpDialog dialog = new SlideUpDialog(this) {
            @Override
            public View initView() {
                return view;
            }
        };
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_userinfo_avatar_paizhao) {
                    // The file name depends on the card, so an ID card shot and a work card shot
                    // do not overwrite each other in the external cache.
                    cameraUri = Uri.fromFile(new File(getExternalCacheDir(), forIdcard ? "idcard.jpg" : "workcard.jpg"));
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), Constants.INTENT_RESULT_CAMERA);
                } else if (v.getId() == R.id.dialog_userinfo_avatar_xiangce) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Constants.INTENT_RESULT_PHOTO);
                }
                // Every button, cancel included, closes the dialog here after any launch.
                dialog.dismissDialog();
            }
        };
        view.findViewById(R.id.dialog_userinfo_avatar_paizhao).setOnClickListener(listener);
        view.findViewById(R.id.dialog_userinfo_avatar_xiangce).setOnClickListener(listener);
        view.findViewById(R.id.dialog_userinfo_gender_btn_cancel).setOnClickListener(listener);
        dialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera leaves both paths unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == Constants.INTENT_RESULT_PHOTO && data != null) {
            // A gallery result is turned into a file path; the camera case reuses the path of the
            // Uri given as EXTRA_OUTPUT.
            path = GetPathFromUri4kitkat.getPath(this, data.getData());
        } else if (requestCode == Constants.INTENT_RESULT_CAMERA) {
            path = cameraUri.getPath();
        }
        // A path that cannot be resolved is dropped, and the card keeps its previous state.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (forIdcard) {
            idcardPath = path;
        } else {
            workcardPath = path;
        }
        // The local preview stays until the next getInfo reload replaces it.
        Glide.with(this).load(new File(path)).into(forIdcard ? ivIdcard : ivWorkcard);
    }

    /**
     * Uploads the picked pictures one after the other, then sends both card URLs.
     */
    private void uploadNext() {
        // The ID card goes first. Its path is cleared on success, so the recursive call then takes
        // the work card, and once both paths are null updateCard runs. With both cards picked,
        // that makes three requests in a row.
        final boolean idcard = idcardPath != null;
        String path = idcard ? idcardPath : workcardPath;
        if (path == null) {
            updateCard();
            return;
        }
        // Multipart post with the file in the field "upload"; the reply's fileUrl becomes the
        // card's URL.
        RequestParams params = new RequestParams(Constants.UPLAD_IMAGE);
        params.addBodyParameter("upload", new File(path));
        params.setMultipart(true);
        showProgress();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResBean bean = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(bean.getCode())) {
                    if (idcard) {
                        idcardUrl = bean.getFileUrl();
                        idcardPath = null;
                    } else {
                        workcardUrl = bean.getFileUrl();
                        workcardPath = null;
                    }
                    uploadNext();
                } else {
                    // The chain stops here and the path is kept, so the next submit retries the
                    // same card.
                    ToastUtils.show(QueryTeacherInfoActivity.this, "上传失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(QueryTeacherInfoActivity.this, idcard ? "身份证上传失败" : "教师证上传失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after every outcome, so each upload's progress is dismissed; the next
                // upload or updateCard shows it again.
                dismissProgress();
            }
        });
    }

    private void updateCard() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", App.getUid());
        // Only known URLs are sent, so a card never on file and not uploaded is left out of the
        // request.
        if (!TextUtils.isEmpty(idcardUrl)) {
            params.put("idcardfront", idcardUrl);
        }
        if (!TextUtils.isEmpty(workcardUrl)) {
            params.put("background", workcardUrl);
        }
        HttpVolley.RequestPost(this, Constants.UPDATE_CARD, "updatecard", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    showToast(TAG, "提交成功，请等待审核");
                    // Reloads the state and images from the server after a successful submit.
                    getInfo();
                } else {
                    showToast(TAG, "提交失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels both Volley tags this screen uses, so their replies are dropped after pause.
        App.getHttpQueue().cancelAll("teacherinfo");
        App.getHttpQueue().cancelAll("updatecard");
    }
}
