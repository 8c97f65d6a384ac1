/*
 * Collects a resource's title, specialty, education level, category, sharing options, a cover
 * image and up to nine images, then uploads them and registers the resource with the server.
 * initData disables the share fields and starts four list requests (education, specialty,
 * category, class), whose results fill the lists the selection dialogs in onClick read from. The
 * cover is uploaded as soon as it is picked, and only its returned URL lets submission pass. On
 * submit, validationInfo checks the fields in a fixed order, and uploadResourceFile sends each
 * image as its own request through uploadimg. The shared success and error index lists tell when
 * every reply is in; mHandler then joins the returned URLs in picking order and calls
 * uploadResource.
 */
package lantetro.book.com.book.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseLazyFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.MyResourceActivity;
import lantetro.book.com.book.activites.UploadErrorActivity;
import lantetro.book.com.book.adapters.ListMultiSelectDoalogAdapter;
import lantetro.book.com.book.adapters.UploadPhotoAdapter;
import lantetro.book.com.book.bean.MajorBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.TheClass;
import lantetro.book.com.book.bean.XueLiBean;
import lantetro.book.com.book.commonadapter.CommonAdapter;
import lantetro.book.com.book.commonadapter.ViewHolder;
import lantetro.book.com.book.dialog.ListMultiSelectDoalog;
import lantetro.book.com.book.dialog.SelectResourcesDialog;
import lantetro.book.com.book.http.AHttpClient;
import lantetro.book.com.book.utils.BitmapUtils;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MyResourceTPFragment extends BaseLazyFragment {
    /**
     * Request code for the single-image cover picker; onActivityResult routes this result to an
     * immediate cover upload.
     */
    public static final int START_FM_PHOTOO_CODE = 2001;
    /**
     * Request code shared by the resource-image picker and the preview, so both results replace
     * mPhotos through the same branch of onActivityResult.
     */
    public static final int START_PHOTO_CODE = 2002;
    /**
     * Sentinel path kept as the grid's last entry while fewer than nine images are chosen; tapping
     * it opens the picker, and it is stripped before any path list is handed on or uploaded.
     */
    public static final String DEFAULT_ADD = "default_add";
    @BindView(R.id.AutoRelativeLayout)
    AutoRelativeLayout AutoRelativeLayout;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_tiele)
    EditText et_tiele;
    @BindView(R.id.gv_resource_image)
    GridView gv_resourceImage;
    @BindView(R.id.iv_cover_image)
    ImageView iv_cover_image;
    @BindView(R.id.tv_categury)
    TextView tv_Categury;
    @BindView(R.id.tv_is_share)
    TextView tv_Is_share;
    @BindView(R.id.tv_education)
    TextView tv_education;
    /**
     * Share scope and share class start disabled and grey in initData and are enabled only after
     * choosing to share.
     */
    @BindView(R.id.tv_share_class)
    TextView tv_share_class;
    @BindView(R.id.tv_share_scope)
    TextView tv_share_scope;
    @BindView(R.id.tv_specialty)
    TextView tv_specialty;
    private UploadPhotoAdapter adapter;
    /**
     * Chosen resource image paths in grid order, plus DEFAULT_ADD at the end when there are fewer
     * than nine; upload indexes are positions in this order.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Current cover selection, handed back to the picker so it opens with that cover preselected.
     */
    private ArrayList<String> mFmPhotos = new ArrayList<>();
    private SelectResourcesDialog selectDialog;
    private CommonAdapter selectAdapter;
    private SelectResourcesDialog.ItemListener selectListener;
    private List<XueLiBean> xueLiList = new ArrayList<>();
    private List<MajorBean> zhuanYeList = new ArrayList<>();
    private List<MajorBean> fenLeiList = new ArrayList<>();
    private List<TheClass> banJiiList = new ArrayList<>();
    /**
     * Uuids of the picked education level, specialty and category; each stays null until a dialog
     * item is tapped, which validationInfo rejects.
     */
    private String mXuLiID;
    private String mZhuanYeID;
    private String mFenLeiID;
    private String mName;
    /**
     * Local path of the cover, used for the preview, as opposed to mFMImagUrl, the server URL that
     * is sent and that stays null until the cover upload succeeds.
     */
    private String mFMImagPtah;
    private String mFMImagUrl;
    /**
     * Share flag sent as isrecommend: "1" or "0" once chosen, null before any choice.
     */
    private String mIsShare;
    /**
     * Share scope: "0" for the first option (whole platform) and "1" for class scope, which then
     * makes mBanJiIds required.
     */
    private String fanWeiID;
    /**
     * Class ids as one string from the multi-select dialog; reset to empty whenever sharing or
     * class scope is turned off.
     */
    private String mBanJiIds;
    /**
     * Indexes of images whose upload succeeded or failed; their sizes together show when the last
     * reply of a batch has arrived, and both are emptied after each batch.
     */
    private List<Integer> successReqCodes = new ArrayList<>();
    private List<Integer> errorReqCodes = new ArrayList<>();

    public MyResourceTPFragment() {
    }

    public static MyResourceTPFragment newInstance() {
        MyResourceTPFragment fragment = new MyResourceTPFragment();
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_resource_tp, container, false);
        return view;
    }


    @Override
    protected void initData() {
        // Sharing is unset at start, so the scope and class pickers stay disabled until 是 is
        // chosen under tv_is_share.
        tv_share_scope.setEnabled(false);
        tv_share_class.setEnabled(false);
        tv_share_scope.setTextColor(getResources().getColor(R.color.color_8E8C8C));
        tv_share_class.setTextColor(getResources().getColor(R.color.color_8E8C8C));
        // The four option lists load in parallel, each filled in place; the selection dialogs are
        // built from these lists only when a field is tapped.
        getXueLi();
        getMajor();
        getType();
        getBanJi();
        selectDialog = new SelectResourcesDialog(getActivity());
        adapter = new UploadPhotoAdapter(getContext(), R.layout.item_upload_photo);
        gv_resourceImage.setAdapter(adapter);
        // The grid starts with only the add placeholder, so the first tap always opens the picker.
        List<String> list = new ArrayList<>();
        list.add(DEFAULT_ADD);
        adapter.replaceDatas(list);
        gv_resourceImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imgs = (String) parent.getItemAtPosition(position);//获取当前图片路径
                if (DEFAULT_ADD.equals(imgs)) {//点击加号进入相册
                    // The placeholder is removed so it is not passed as a selected photo; the
                    // picker allows nine in total.
                    mPhotos.remove(DEFAULT_ADD);
                    PhotoPicker.builder().setPhotoCount(9)
                            .setGridColumnCount(4)
                            .setShowCamera(true).setSelected(mPhotos)
                            .start(getActivity(), START_PHOTO_CODE);
                } else {//否则查看图片
                    // With the placeholder gone, grid positions equal preview positions, because
                    // the placeholder is always last.
                    mPhotos.remove(DEFAULT_ADD);
                    PhotoPreview.builder().setPhotos(mPhotos)
                            .setCurrentItem(position)
                            .start(getActivity(), START_PHOTO_CODE);
                }
            }
        });
    }

    /**
     * One handler serves every tappable field; view is final so the dialog listeners can write the
     * picked text back to the tapped TextView.
     */
    @OnClick({R.id.btn_submit, R.id.tv_specialty, R.id.tv_education, R.id.tv_categury,
            R.id.tv_is_share, R.id.tv_share_scope, R.id.tv_share_class, R.id.iv_cover_image})
    public void onClick(final View view) {
        // Scratch list for the two fixed-choice dialogs; the other cases build their adapters from
        // the loaded lists.
        List<String> list = new ArrayList<>();
        switch (view.getId()) {
            case R.id.tv_is_share:
                list.clear();
                list.add("是");
                list.add("否");
                selectAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_lv_popup, list) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String item, int position) {
                        viewHolder.setText(R.id.tv_content, item);
                    }
                };
                selectListener = new SelectResourcesDialog.ItemListener<String>() {
                    @Override
                    public void itemClick(String item, int position) {
                        // Choosing 否 resets the scope and class texts and ids so validation skips
                        // them; mIsShare set here is overwritten just below.
                        if ("是".equals(item)) {
                            tv_share_scope.setEnabled(true);
                            tv_share_class.setEnabled(true);
                            tv_share_scope.setTextColor(getResources().getColor(R.color.history_font_time));
                            tv_share_class.setTextColor(getResources().getColor(R.color.history_font_time));
                        } else {
                            tv_share_scope.setEnabled(false);
                            tv_share_class.setEnabled(false);
                            tv_share_scope.setText(R.string.up_image_please_select_hint);
                            tv_share_class.setText(R.string.up_image_please_select_hint);
                            tv_share_scope.setTextColor(getResources().getColor(R.color.color_8E8C8C));
                            tv_share_class.setTextColor(getResources().getColor(R.color.color_8E8C8C));
                            mIsShare = "";//是否分享
                            mBanJiIds = "";//班级ids
                            fanWeiID = "";//分享范围
                        }
                        ((TextView) view).setText(item);
                        // Final value is "1" for 是 and "0" otherwise, so the empty assignment in
                        // the else branch never survives.
                        mIsShare = "是".equals(item) ? "1" : "0";//是否分享
                    }
                };
                showSelectResourcesDialog(selectAdapter, selectListener);
                break;
            case R.id.btn_submit:
                validationInfo();
                break;
            case R.id.tv_categury:
                // Category and specialty both use MajorBean; each dialog keeps only the uuid of
                // the tapped item and shows its name.
                selectAdapter = new CommonAdapter<MajorBean>(getActivity(), R.layout.item_lv_popup, fenLeiList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, MajorBean item, int position) {
                        viewHolder.setText(R.id.tv_content, item.getName());
                    }
                };
                selectListener = new SelectResourcesDialog.ItemListener<MajorBean>() {
                    @Override
                    public void itemClick(MajorBean item, int position) {
                        ((TextView) view).setText(item.getName());
                        mFenLeiID = item.getUuid();
                    }
                };
                showSelectResourcesDialog(selectAdapter, selectListener);
                break;
            case R.id.tv_specialty:
                selectAdapter = new CommonAdapter<MajorBean>(getActivity(), R.layout.item_lv_popup, zhuanYeList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, MajorBean item, int position) {
                        viewHolder.setText(R.id.tv_content, item.getName());
                    }
                };
                selectListener = new SelectResourcesDialog.ItemListener<MajorBean>() {
                    @Override
                    public void itemClick(MajorBean item, int position) {
                        ((TextView) view).setText(item.getName());
                        mZhuanYeID = item.getUuid();
                    }
                };
                showSelectResourcesDialog(selectAdapter, selectListener);
                break;
            case R.id.tv_education:
                selectAdapter = new CommonAdapter<XueLiBean>(getActivity(), R.layout.item_lv_popup, xueLiList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, XueLiBean item, int position) {
                        viewHolder.setText(R.id.tv_content, item.getName());
                    }
                };
                selectListener = new SelectResourcesDialog.ItemListener<XueLiBean>() {
                    @Override
                    public void itemClick(XueLiBean item, int position) {
                        ((TextView) view).setText(item.getName());
                        mXuLiID = item.getUuid();
                    }
                };
                showSelectResourcesDialog(selectAdapter, selectListener);
                break;
            case R.id.tv_share_scope:
                list.clear();
                list.add("全平台");
                list.add("全班级");
                selectAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_lv_popup, list) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String item, int position) {
                        viewHolder.setText(R.id.tv_content, item);
                    }
                };
                selectListener = new SelectResourcesDialog.ItemListener<String>() {
                    @Override
                    public void itemClick(String item, int position) {
                        // Whole-platform scope needs no classes, so the class picker is disabled
                        // and its ids cleared; class scope enables it.
                        if ("全平台".equals(item)) {
                            tv_share_class.setEnabled(false);
                            tv_share_class.setText(R.string.up_image_please_select_hint);
                            tv_share_class.setTextColor(getResources().getColor(R.color.color_8E8C8C));
                            mBanJiIds = "";//班级ids

                        } else {
                            tv_share_class.setEnabled(true);
                            tv_share_class.setTextColor(getResources().getColor(R.color.history_font_time));
                        }
                        ((TextView) view).setText(item);
                        // Example: picking 全班级 sets fanWeiID to "1", and validationInfo then
                        // requires mBanJiIds when mIsShare is "1".
                        fanWeiID = "全平台".equals(item) ? "0" : "1";
                    }
                };
                showSelectResourcesDialog(selectAdapter, selectListener);
                break;
            case R.id.tv_share_class:
                // Classes allow several picks; the dialog hands back the ids and the display names
                // each as one string.
                ListMultiSelectDoalog multiSelectDoalog = new ListMultiSelectDoalog(getActivity());
                multiSelectDoalog.setAdapter(new ListMultiSelectDoalogAdapter(getActivity(), banJiiList));
                multiSelectDoalog.setListener(new ListMultiSelectDoalog.ItemclickListener<String>() {

                    @Override
                    public void itemClick(String ids, String names) {
                        Logger.e(ids);
                        mBanJiIds = ids;
                        ((TextView) view).setText(names);
                    }
                });
                multiSelectDoalog.showDialog();
                break;
            case R.id.iv_cover_image:
                // Only one cover can be picked; the result starts its upload in onActivityResult.
                PhotoPicker.builder().setPhotoCount(1)
                        .setGridColumnCount(4)
                        .setShowCamera(true).setSelected(mFmPhotos)
                        .start(getActivity(), START_FM_PHOTOO_CODE);
                break;
        }
    }

    //验证信息是否填写完整
    private void validationInfo() {
        // The title is read at submit time, not while typing.
        mName = et_tiele.getText().toString();
        // Checks run in this fixed order and only the first missing item is shown; scope is needed
        // only when sharing is "1", and classes only when scope is also "1".
        if (TextUtils.isEmpty(mName)) {
            ToastUtils.show(getActivity(), getString(R.string.upload_hint_title_null));
        } else if (TextUtils.isEmpty(mZhuanYeID)) {
            ToastUtils.show(getActivity(), getString(R.string.upload_hint_zhuanye_null));
        } else if (TextUtils.isEmpty(mXuLiID)) {
            ToastUtils.show(getActivity(), getString(R.string.upload_hint_xueli_null));
        } else if (TextUtils.isEmpty(mFenLeiID)) {
            ToastUtils.show(getActivity(), getString(R.string.upload_hint_fenlei_null));
        } else if (TextUtils.isEmpty(mIsShare)) {
            ToastUtils.show(getActivity(), getString(R.string.upload_hint_isshare_null));
        } else if ("1".equals(mIsShare) && TextUtils.isEmpty(fanWeiID)) {
            ToastUtils.show(getActivity(), getString(R.string.upload_hint_fanwei_null));
        } else if ("1".equals(mIsShare) && "1".equals(fanWeiID) && TextUtils.isEmpty(mBanJiIds)) {
            ToastUtils.show(getActivity(), getString(R.string.upload_hint_banji_null));
        } else if (TextUtils.isEmpty(mFMImagUrl)) {
            ToastUtils.show(getActivity(), getString(R.string.upload_hint_fengmian_null));
        } else if (mPhotos.isEmpty() || DEFAULT_ADD.equals(mPhotos.get(0))) {
            ToastUtils.show(getActivity(), getString(R.string.upload_hint_image_null));
        } else {
            uploadResourceFile();
        }
    }

    //显示选择dialog
    private void showSelectResourcesDialog(CommonAdapter adapter, SelectResourcesDialog.ItemListener listener) {
        // One dialog instance is reused; each call swaps in the adapter and listener for the field
        // tapped.
        if (selectDialog == null) {
            selectDialog = new SelectResourcesDialog(getActivity());
        }
        selectDialog.setAdapter(adapter);
        selectDialog.setListener(listener);
        selectDialog.showDialog();
    }

    //处理选择拍照上传
    private void resSelectMpPhotos(List<String> photos) {
        // A null result leaves the current images untouched.
        if (photos != null) {
            mPhotos.clear();
            mPhotos.addAll(photos);
            // Example: 9 picked paths give 9 entries with no add tile; 3 picked give 3 entries
            // plus DEFAULT_ADD.
            if (photos.size() < 9) {
                mPhotos.add(DEFAULT_ADD);
            }
            adapter.replaceDatas(mPhotos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("onActivityResult");
        // Picker and preview results both arrive under START_PHOTO_CODE, with their paths in the
        // SELECTED_PHOTOS extra.
        if (resultCode == Activity.RESULT_OK && requestCode == START_PHOTO_CODE) {
            if (data != null) {
                List<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
                resSelectMpPhotos(images);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == START_FM_PHOTOO_CODE) {
            if (data != null) {
                List<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
                mFmPhotos.clear();
                mFmPhotos.addAll(images);
                mFMImagPtah = images.get(0);
                // The old URL is cleared before the new upload, so submission is blocked until
                // this upload succeeds.
                mFMImagUrl = null;
                // The picked path is turned into a File by BitmapUtils.getimage, and that File is
                // what gets uploaded.
                File fmfile = BitmapUtils.getimage(mFMImagPtah);
                uploadFmImage(fmfile);
            }
        }
    }

    /**
     * 上传资源文件-开始
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 400 means the last reply in the batch was a success, and failures are listed only if
            // any exist; 404 means the last reply was a failure, so its list holds at least one
            // index.
            switch (msg.what) {
                case 404:
                    List<Integer> errs2 = (List<Integer>) msg.obj;
                    StringBuffer errdes = new StringBuffer();
                    for (int err : errs2) {
                        // Indexes are zero-based, so index 1 is shown as image 2.
                        errdes.append("第" + (err + 1) + "张图片,上传失败" + "\n");
                    }
                    ToastUtils.show(getActivity(), errdes.toString());
                    break;
                case 400:
                    List<Integer> errs = (List<Integer>) msg.obj;
                    if (errs != null && errs.size() > 0) {
                        StringBuffer errdes2 = new StringBuffer();
                        for (int err : errs) {
                            errdes2.append("第" + (err + 1) + "张图片,上传失败" + "\n");
                        }
                        ToastUtils.show(getActivity(), errdes2.toString());
                    }
                    break;
            }
            // After either message the progress is closed once, even though each started upload
            // called showProgress.
            dismissProgress();
            try {
                // TreeMap iterates by ascending index, so URLs join in picked order; example:
                // entries for 0 and 2 give "u0,u2," whatever order they arrived in.
                for (String url : mImageUrls.values()) mImageUrlsSB.append(url);
                mImageUrls.clear();
                // If every image failed, nothing is registered and the counters are cleared, so
                // the next submit counts from zero.
                if (mImageUrlsSB.length() > 0) {
                    uploadResource(mImageUrlsSB.toString());
                } else {
                    if (successReqCodes != null) {
                        successReqCodes.clear();
                    }
                    if (errorReqCodes != null) {
                        errorReqCodes.clear();
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(getActivity(), "上传异常");
            }
        }
    };
    /**
     * Joined URL string handed to uploadResource; emptied when the registration reply or failure
     * comes back.
     */
    private StringBuffer mImageUrlsSB = new StringBuffer();
    /**
     * URLs keyed by image index, filled as upload replies arrive in any order and emptied once
     * joined.
     */
    private TreeMap<Integer, String> mImageUrls = new TreeMap<>();

    private void uploadResourceFile() {
        // Works on the adapter's list and drops the placeholder first, so images.size() is the
        // number of real images used by the completion tests.
        List<String> images = adapter.getDatas();
        for (int i = 0; i < images.size(); i++) {
            if (DEFAULT_ADD.equals(images.get(i))) {
                images.remove(images.get(i));
            }
        }
        // One request per image; the index travels with each request so its reply can be placed
        // and counted.
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            File file = BitmapUtils.getimage(images.get(i));
            uploadimg(file, images, index);
        }
    }

    private void uploadimg(File file, final List<String> images, final int index) {
        // Each image is posted as a multipart file part named upload.
        RequestParams params = new RequestParams("http://www.bookapp.example/appimg/uploadImageOSS.ph?");
        params.addBodyParameter("upload", file);//添加到请求体
        params.setMultipart(true);
        org.xutils.x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Every started upload shows the progress; only the handler closes it for the
                // batch.
                showProgress();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                ResBean bean = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(bean.getCode())) {
                    // Completion test: successes equal total minus failures. Example with 3 images
                    // where index 1 fails: after 0 succeeds 1≠3, after 1 fails the error test
                    // gives 1≠2, after 2 succeeds 2=3−1, so message 400 carries [1].
                    successReqCodes.add(index);
                    // Each URL is followed by a comma and kept by index, so the handler joins them
                    // in the user's order whatever order the responses arrive in. uploadResource
                    // cuts the final comma.
                    mImageUrls.put(index, bean.getFileUrl() + ",");
                    // 全部请求已结束
                    if (successReqCodes.size() == images.size() - errorReqCodes.size()) {
                        Message msg = Message.obtain();
                        msg.what = 400;
                        // The live error list is sent, not a copy; the handler reads it and
                        // uploadResource later checks its size.
                        msg.obj = errorReqCodes;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    // The mirrored test sends 404 when the last arriving reply is a failure.
                    errorReqCodes.add(index);
                    if (errorReqCodes.size() == images.size() - successReqCodes.size()) {
                        Message msg = Message.obtain();
                        msg.what = 404;
                        msg.obj = errorReqCodes;
                        mHandler.sendMessage(msg);
                    }
                }
                Logger.e(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error counts as a failure exactly like a reply with a non-success
                // code.
                errorReqCodes.add(index);
                if (errorReqCodes.size() == images.size() - successReqCodes.size()) {
                    Message msg = Message.obtain();
                    msg.what = 404;
                    msg.obj = errorReqCodes;
                    mHandler.sendMessage(msg);
                }
                Logger.e(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void uploadFmImage(File file) {
        // The cover goes to the same upload endpoint as the resource images, but as one file with
        // no batch counters.
        RequestParams params = new RequestParams("http://www.bookapp.example/appimg/uploadImageOSS.ph?");
        params.addBodyParameter("upload", file);//添加到请求体
        params.setMultipart(true);
        org.xutils.x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                showProgress();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                ResBean bean = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(bean.getCode())) {
                    // The returned URL is what gets sent as the cover; the preview loads the local
                    // file instead of the URL.
                    mFMImagUrl = bean.getFileUrl();
                    Uri uri = Uri.fromFile(new File(mFMImagPtah));
                    Glide.with(getActivity())
                            .load(uri)
                            .thumbnail(0.2f)
                            .crossFade()
                            .placeholder(R.drawable.fengmian)
                            .error(R.drawable.fengmian)
                            .into(iv_cover_image);
                } else {
                    ToastUtils.show(getActivity(), "封面图上传失败，请重新上传！");
                }
                Logger.e(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(getActivity(), "封面图上传失败");
                Logger.e(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the progress after success, a failing code or an error alike.
                dismissProgress();

            }
        });
    }

    /**
     * Registers the resource with the form fields and the joined image URLs; only mHandler calls
     * it, after a batch with at least one URL.
     */
    private void uploadResource(final String imageurls) {
        showProgress();
        AHttpClient client = new AHttpClient(getActivity(), "http://www.bookapp.example/appTZhihuishujiResource/insertBeanByApp.ph?") {

            @Override
            public void success(String result) {
                final ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // With some failures the resource is still registered with the successful
                    // images, and the failed paths go to UploadErrorActivity together with the
                    // returned resource id.
                    if (errorReqCodes != null && errorReqCodes.size() > 0) {
                        // Descending order makes each removal leave the smaller indexes in place.
                        // Example: mPhotos [a,b,c] with successes [0,2] sorted to [2,0]; removing
                        // c then a leaves [b], the failed image.
                        List<Integer> sortCodes = sortList(successReqCodes);
                        mPhotos.remove(DEFAULT_ADD);
                        for (int i = 0; i < sortCodes.size(); i++) {
                            mPhotos.remove(mPhotos.get(sortCodes.get(i)));
                        }
                        Intent intent = new Intent(getActivity(), UploadErrorActivity.class);
                        intent.putExtra("key_images", mPhotos);
                        intent.putExtra("resources_id", res.getResobj());
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        ToastUtils.show(getActivity(), "资源上传成功!");
                        Intent intent = new Intent(getActivity(), MyResourceActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    ToastUtils.show(getActivity(), "资源上传失败!");
                }
                dismissProgress();
                // The collected URLs and both counters are reset on every server reply, so the next
                // submit collects and counts from zero.
                mImageUrlsSB.setLength(0);
                successReqCodes.clear();
                errorReqCodes.clear();
            }

            @Override
            public void failed() {
                // A failed request also resets the URLs and counters, so a retry is not mixed with
                // this batch.
                mImageUrlsSB.setLength(0);
                successReqCodes.clear();
                errorReqCodes.clear();
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        };
        //  主要提供资源的标题，封面，学历，专业，分类
        client.addParameter("name", mName);
        client.addParameter("cover", mFMImagUrl);
        client.addParameter("degree", mXuLiID);
        client.addParameter("major", mZhuanYeID);
        client.addParameter("type", mFenLeiID);
        client.addParameter("isrecommend", mIsShare);
        client.addParameter("teacheruuid", App.getUid());
        client.addParameter("shareclassuuid", mBanJiIds);
        client.addParameter("sharedscope", fanWeiID);
        // The comma added after each URL leaves one trailing comma, cut here; imageurls is never
        // empty because the handler calls this only when the buffer has content.
        client.addParameter("filepath", imageurls.substring(0, imageurls.length() - 1));
        client.post();
    }

    /**
     * 降序排序
     */
    private List<Integer> sortList(List<Integer> list) {
        // Sorts the passed list in place and returns the same object, so successReqCodes itself
        // ends up in descending order.
        Collections.sort(list, new Comparator<Integer>() {

            @Override
            public int compare(Integer lhs, Integer rhs) {
                return rhs.compareTo(lhs);
            }
        });
        return list;
    }

    /**
     * 上传资源文件-结束
     */
    private void getXueLi() {
        // Each list request shows the progress and closes it on a reply or a failure.
        showProgress();
        AHttpClient client = new AHttpClient(getActivity(), "http://www.bookapp.example/appTZhihuishujiDegree/selectListAppXia.ph?") {

            @Override
            public void success(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // Replaces the content of the existing list; on a failing code the previous
                    // content stays.
                    List<XueLiBean> bean = FastJsonUtils.getPersonList(res.getResobj(), XueLiBean.class);
                    xueLiList.clear();
                    xueLiList.addAll(bean);
                    new CommonAdapter<XueLiBean>(getActivity(), R.layout.item_lv_popup, xueLiList) {
                        @Override
                        protected void convert(ViewHolder viewHolder, XueLiBean item, int position) {
                            viewHolder.setText(R.id.tv_content, item.getName());
                        }
                    };
                } else {
                    ToastUtils.show(getActivity(), "获取学历失败");
                }
                dismissProgress();
            }

            @Override
            public void failed() {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        };
        client.post();
    }

    private void getMajor() {
        showProgress();
        // Specialty and category both parse into MajorBean, from separate endpoints.
        AHttpClient client = new AHttpClient(getActivity(), "http://www.bookapp.example/appTZhihuishujiFenlei/selectListXiaByMajor.ph?") {

            @Override
            public void success(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MajorBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MajorBean.class);
                    zhuanYeList.clear();
                    zhuanYeList.addAll(bean);
                } else {
                    ToastUtils.show(getActivity(), "获取专业失败");
                }
                dismissProgress();
            }

            @Override
            public void failed() {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        };
        client.post();
    }

    private void getType() {
        showProgress();
        AHttpClient client = new AHttpClient(getActivity(), "http://www.bookapp.example/appTZhihuishujiFenlei/selectListXiaByType.ph?") {

            @Override
            public void success(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<MajorBean> bean = FastJsonUtils.getPersonList(res.getResobj(), MajorBean.class);
                    fenLeiList.clear();
                    fenLeiList.addAll(bean);
                } else {
                    ToastUtils.show(getActivity(), "获取分类失败");
                }
                dismissProgress();
            }

            @Override
            public void failed() {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        };
        client.post();
    }

    private void getBanJi() {
        showProgress();
        AHttpClient client = new AHttpClient(getActivity(), "http://www.bookapp.example/appTZhihuishujiClass/selectBeanByClassuuid.ph?") {

            @Override
            public void success(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    List<TheClass> bean = FastJsonUtils.getPersonList(res.getResobj(), TheClass.class);
                    banJiiList.clear();
                    banJiiList.addAll(bean);
                } else {
                    ToastUtils.show(getActivity(), "获取班级失败");
                }
                dismissProgress();
            }

            @Override
            public void failed() {
                dismissProgress();
                ToastUtils.show(getActivity(), "网络不给力");
            }
        };
        // Classes are requested for the current user id from App.getUid(), the same id later sent
        // as teacheruuid on registration.
        client.addParameter("teacheruuid", App.getUid());
        client.post();
    }
}
