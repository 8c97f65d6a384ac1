/*
 * Lets the user retry pictures that failed to upload for a resource. retry sends each remaining
 * local path with xUtils and counts the replies. Once all replies are in, it drops the uploaded
 * paths from the grid and, if any URL is waiting, calls addToResource to attach the URLs with
 * CHANGE_RESOURCE. images, urls and replies are the state shared by these callbacks. urls is
 * cleared only when the resource change succeeds, so URLs from a round whose change failed are
 * sent again on the next retry. Success with no pictures left opens MyResourceActivity and closes
 * this screen.
 */
package lantetro.book.com.book.activites;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.UploadPhotoAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.BitmapUtils;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The pictures ("key_images", local paths) that failed to upload for the new resource
 * "resources_id": "重新上传" uploads them again and adds their URLs to the resource (CHANGE_RESOURCE
 * adds the "filepath" sent to the pictures the resource has).
 * Pictures that fail again stay on the screen for another try.
 */
public class UploadErrorActivity extends BaseActivity {
    @ViewInject(R.id.gv_error_image)
    private GridView mGridView;

    private String resourceId;
    /**
     * The grid adapter shows this same list object; uploaded paths are removed from it in place.
     */
    private ArrayList<String> images;
    /** Uploaded picture URLs not yet added to the resource. */
    private List<String> urls = new ArrayList<>();
    private UploadPhotoAdapter adapter;
    /**
     * Count of upload requests finished in the current retry round.
     */
    private int replies;

    @Override
    protected int initContentView() {
        return R.layout.activity_upload_error;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        resourceId = getIntent().getStringExtra("resources_id");
        // A missing extra leaves an empty list. In that case retry skips uploading and only tries
        // to add the pending URLs.
        images = (ArrayList<String>) getIntent().getSerializableExtra("key_images");
        if (images == null) {
            images = new ArrayList<>();
        }
        adapter = new UploadPhotoAdapter(this, R.layout.item_upload_photo, images);
        mGridView.setAdapter(adapter);
    }

    @Event({R.id.iv_back, R.id.btn_retry})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_retry:
                retry();
                break;
        }
    }

    private void retry() {
        showProgress();
        // Nothing is left to upload, but urls may still hold results of an earlier round whose
        // resource change failed.
        if (images.isEmpty()) {
            addToResource();
            return;
        }
        // A snapshot, so the loop and the finish count work on a fixed set while images is edited
        // in the callbacks.
        final List<String> paths = new ArrayList<>(images);
        final List<String> done = new ArrayList<>();
        replies = 0;
        for (final String path : paths) {
            RequestParams params = new RequestParams(Constants.UPLODA_RESOURCE_FILE);
            // Each local path goes through BitmapUtils.getimage before being sent as the multipart
            // "upload" part.
            params.addBodyParameter("upload", BitmapUtils.getimage(path));
            params.setMultipart(true);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ResBean bean = FastJsonUtils.getPerson(result, ResBean.class);
                    // Only code "40000" counts as uploaded. Any other reply, an error or a cancel
                    // leaves the path in images.
                    if ("40000".equals(bean.getCode())) {
                        done.add(path);
                        urls.add(bean.getFileUrl());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // onFinished runs once per request whatever its outcome, so the last one to
                    // arrive does the wrap-up. With 3 paths, the third call sees replies at 3 and
                    // goes on.
                    if (++replies < paths.size()) {
                        return;
                    }
                    images.removeAll(done);
                    adapter.notifyDataSetChanged();
                    // For example, if 3 paths are sent and 2 succeed, the grid drops to 1 picture
                    // and the 2 URLs go to addToResource. If none succeed and no URLs are pending,
                    // only the failure toast shows.
                    if (urls.isEmpty()) {
                        dismissProgress();
                        ToastUtils.show(UploadErrorActivity.this, "图片上传失败，请重试");
                    } else {
                        addToResource();
                    }
                }
            });
        }
    }

    //把新传的图片加到资源里
    private void addToResource() {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", resourceId);
        // All pending URLs go in one comma-joined string, e.g. "a,b" for two.
        params.put("filepath", TextUtils.join(",", urls));
        HttpVolley.RequestPost(this, Constants.CHANGE_RESOURCE, "changeresource", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                dismissProgress();
                // On a non-"40000" reply urls is kept, so the next retry sends the same URLs
                // again.
                if (!"40000".equals(res.getCode())) {
                    ToastUtils.show(UploadErrorActivity.this, "资源修改失败");
                    return;
                }
                // Cleared only after the server has accepted them.
                urls.clear();
                // The resource counts as complete only when images is empty. Otherwise the screen
                // stays open for another retry.
                if (images.isEmpty()) {
                    ToastUtils.show(UploadErrorActivity.this, "资源上传成功!");
                    goActivity(MyResourceActivity.class);
                    finish();
                } else {
                    ToastUtils.show(UploadErrorActivity.this, "仍有" + images.size() + "张图片上传失败，请重试");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }
}
