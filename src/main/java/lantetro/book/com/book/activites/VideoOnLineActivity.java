/*
 * Shows one learning resource (PDF, video, image set or illustrated article) by uuid, loads its
 * details, comments, like and favorite state over HTTP POST, and lets the user play, download,
 * comment, like, favorite and share it. Start-up in initData fires four independent requests, and
 * only the view-count request leads on to the detail request. That detail request sets up the
 * player, the image pager and the visible controls, then queries favorite and like state. State
 * shared between callbacks lives in fields such as bean, isZan, isCollect, page, isLoading and
 * isplay, and each server reply is acted on only when its code is the string "40000". Every Volley
 * request carries a tag that onDestroy cancels before playback progress is reported.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.liaoinstan.springview.widget.SpringView;
import com.orhanobut.logger.Logger;
import com.sina.sinavideo.coreplayer.util.LogS;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.PinglunAdapter;
import lantetro.book.com.book.adapters.ShowImagesAdapter;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.PinglunBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.ShareBean;
import lantetro.book.com.book.bean.VideoDetailBean;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.dialog.AlertTwoBtnDialog;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.MyProgressCallBack;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.service.DownloadService;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.FileUtils;
import lantetro.book.com.book.utils.KeyBoardUtils;
import lantetro.book.com.book.utils.TitleBarView;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.utils.UUIDUtils;
import lantetro.book.com.book.utils.XUtils;
import lantetro.book.com.book.views.SlideUpDialog;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the title bar listener, where only left() acts, finishing the activity the same way
 * the iv_back click does.
 */
public class VideoOnLineActivity extends BaseActivity implements TitleBarView.onTitleBarClickListener {
    @ViewInject(R.id.iv_share)
    private ImageView iv_share;
    @ViewInject(R.id.tv_titleName)
    private TextView mTitleName;
    @ViewInject(R.id.tv_resourceName)
    private TextView mResourceName;
    @ViewInject(R.id.pinglun_num)
    private TextView mPinglunNum;
    @ViewInject(R.id.tv_collect)
    private TextView mCollect;
    @ViewInject(R.id.tv_zan)
    private TextView mZan;
    /**
     * These three buttons start disabled in initData and are enabled only when the first detail
     * response arrives, so like, favorite and comment cannot be used before a resource is loaded.
     */
    @ViewInject(R.id.rl_shoucang_btn)
    private RelativeLayout mRlCollect;
    @ViewInject(R.id.rl_pinglun_btn)
    private RelativeLayout mRlComment;
    @ViewInject(R.id.rl_dianzan_btn)
    private RelativeLayout mRlZan;
    @ViewInject(R.id.iv_pdf_mp4_default_pic)
    private ImageView mPdforMp4Cover;
    @ViewInject(R.id.mSpringView)
    private SpringView mSpringView;//加载刷新
    @ViewInject(R.id.vp_pic)
    private ViewPager mvp_pic;
    /**
     * Player view: initVDVideo hands it a one-item play list, goPlay starts it, and onDestroy
     * reads its duration and position before releasing it.
     */
    @BindView(R.id.vv1)
    VDVideoView mVDVideoView;
    @BindView(R.id.iv_pinglun_pic)
    ImageView ivPinglunPic;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.tv_liulan_num)
    TextView tvLiulanNum;
    @BindView(R.id.lv_pinglu)
    ListView PingluListview;
    @BindView(R.id.iv_play_video)
    ImageView playvideo;
    /**
     * Made visible only for PDF and video formats; its click still checks isdownload before
     * anything is downloaded.
     */
    @BindView(R.id.rl_download)
    RelativeLayout rlDownload;//下载按钮
    private String resourceType;//资源类型，0-PDF，1-视频，2-图片，3-图文
    /**
     * Starts as the intent extra and is replaced by the server name; initVDVideo also uses it as a
     * local file name to decide whether a downloaded copy exists.
     */
    private String titleName;
    private String uuid;
    /**
     * File path copied from the detail bean; it becomes the play URL whenever no local copy is
     * found.
     */
    private String filepath;
    private String isdownload;//0,不支持下载，1-支持下载
    /**
     * isZan and isCollect mirror server state set by isZan(), isCollect() and successful add or
     * delete calls; the click handler uses them to choose between adding and removing.
     */
    private boolean isZan;
    private boolean isCollect;
    /**
     * Latest detail response; null until getResourceDetail succeeds, which is why the cover and
     * play clicks test it first. It is replaced on every detail refresh.
     */
    private VideoDetailBean bean;
    private String pinglunNumber;
    /**
     * Accumulates comment pages in order; the adapter is built over this same list object, so it
     * is cleared and appended in place and never reassigned.
     */
    private List<PinglunBean.Resobj.Rows> pinglunList = new ArrayList<>();
    private PinglunAdapter pinglunAdapter;
    /**
     * Last comment page requested: starts at 1, is incremented by the scroll listener, and is
     * reset to 1 after a comment is posted.
     */
    private int page = 1;
    /**
     * Remaining playback time, computed in onDestroy as duration minus position; e.g. 600000 minus
     * 150000 gives 450000 in the player's units.
     */
    private long shengyuTime;
    /**
     * Stays true while more comment pages may exist; it becomes false the first time a page comes
     * back with no rows, which stops further scroll loads.
     */
    private boolean isLoading = true;
    private List<String> imageList = new ArrayList<>();
    private ShowImagesAdapter showImagesAdapter;
    private PopupWindow commentPopup;
    private View commentView;
    private EditText commentContent;
    private Button commentSend;
    /**
     * Set only in goPlay for non-PDF resources; onDestroy reports real progress only when it is
     * true.
     */
    private boolean isplay;
    private long allduration;
    /**
     * pic, title and content hold the share image, title and text loaded by getShare, and stay
     * null until that request succeeds.
     */
    private String pic;
    private String title;
    private String content;
    private long currentduration;
    /**
     * User role read from the local database; the value "1" makes onDestroy also send a study
     * record.
     */
    private String role;
    /**
     * Start position passed in the intent; 0 means play from the beginning.
     */
    private long currentTime;
    SlideUpDialog dialog;//底部分享弹出框


    @Override
    protected int initContentView() {
        return R.layout.activity_videoonline;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Looks up the stored user for App.getUid(); a missing row or a database error leaves role
        // null, so no study record is sent later.
        try {
            UserInfoEntity entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
            if (entity != null) {
                role = entity.getRole();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Kept disabled until the first successful detail response enables them.
        mRlZan.setEnabled(false);
        mRlCollect.setEnabled(false);
        mRlComment.setEnabled(false);
        // The uuid extra drives every request below; titleName is shown at once and later replaced
        // by the server name.
        uuid = getIntent().getStringExtra("uuid");
        titleName = getIntent().getStringExtra("titleName");
        resourceType = getIntent().getStringExtra("resourceType");
        currentTime = getIntent().getLongExtra("currentTime", 0);
        mResourceName.setText(titleName);//标题
        // The four requests run independently. Only addViewCount leads on to the detail request,
        // so the detail view never loads if that call fails or returns another code.
        addViewCount(uuid);//添加浏览次数
        getAllComment(1, true);//看评论
        getPingLunNum(uuid);//查看评论数量
        getShare();//获取分享链接
        // Loads the next comment page when scrolling stops with the last row visible. Example:
        // with 10 rows loaded, getLastVisiblePosition() returns 9, which equals getCount() - 1, so
        // page goes from 1 to 2 and page 2 is appended.
        PingluListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断滚动到底部
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (isLoading) {
                        page++;
                        getAllComment(page, false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Posts the resource id to record a view; the detail request is made only from its success
     * branch.
     */
    private void addViewCount(String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("resourceid", uuid);
        HttpVolley.RequestPost(this, "http://www.server.example/appscanrecord/insertBean.ph?", "addViewCount", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                // Any other code, or an error, leaves the page with only the intent data and the
                // buttons disabled.
                if ("40000".equals(res.getCode())) {
                    getResourceDetail(uuid, true);//获取资源详情
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast(TAG, "网络不给力");
            }
        });
    }

    /**
     * Fetches the resource detail. With isFirst true it also runs the one-time setup (type layout,
     * player, view count, cover). With false, used after a like change, it refreshes name, type,
     * download flag, image pages and like count, then favorite and like state.
     */
    private void getResourceDetail(String uuid, boolean isFirst) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiResource/selectResourceByUuid.ph", "resourceDetail", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // An empty resobj or an empty file path stops here with a toast, so the
                    // buttons stay disabled.
                    if (TextUtils.isEmpty(res.getResobj())) {
                        ToastUtils.show(VideoOnLineActivity.this, "该资源存在错误无法播放");
                    } else {
                        bean = FastJsonUtils.getPerson(res.getResobj(), VideoDetailBean.class);
                        if (TextUtils.isEmpty(bean.getFilepath())) {
                            ToastUtils.show(VideoOnLineActivity.this, "该视频无法播放");
                        } else {
                            titleName = bean.getName();
                            mResourceName.setText(titleName);
                            resourceType = bean.getFormat();
                            isdownload = bean.getIsdownload();
                            if (!TextUtils.isEmpty(bean.getFilepath())) {

                                // The file path may list several images separated by commas; e.g.
                                // "a.jpg,b.jpg" yields two pager pages. A new adapter is set on
                                // every call.
                                String[] imageArray = bean.getFilepath().split(",");
                                imageList.clear();
                                for (String imagePath : imageArray) {
                                    imageList.add(imagePath);
                                }
                                showImagesAdapter = new ShowImagesAdapter(VideoOnLineActivity.this, imageList);
                                mvp_pic.setAdapter(showImagesAdapter);
                                // Keeps up to three pages on each side of the current one alive.
                                mvp_pic.setOffscreenPageLimit(3);
                            }
                            // An empty like count is shown as 0; the view count below is handled
                            // the same way.
                            if (TextUtils.isEmpty(bean.getPraisecount())) {
                                tvZanNum.setText("0");
                            } else {
                                tvZanNum.setText(bean.getPraisecount());
                            }
                            if (isFirst) {
                                // Chooses visible widgets by format. PDF and video show the play
                                // button, cover and download; image-text shows only the cover,
                                // which opens ZiXunActivity; images show only the pager. Any other
                                // format leaves the layout as inflated.
                                if ("0".equals(resourceType)) {
                                    mTitleName.setText("PDF详情");
                                    playvideo.setVisibility(View.VISIBLE);
                                    mPdforMp4Cover.setVisibility(View.VISIBLE);
                                    mVDVideoView.setVisibility(View.GONE);
                                    rlDownload.setVisibility(View.VISIBLE);
                                } else if ("1".equals(resourceType)) {
                                    mTitleName.setText("视频详情");
                                    playvideo.setVisibility(View.VISIBLE);
                                    mVDVideoView.setVisibility(View.VISIBLE);
                                    mPdforMp4Cover.setVisibility(View.VISIBLE);
                                    rlDownload.setVisibility(View.VISIBLE);
                                } else if ("3".equals(resourceType)) {
                                    mTitleName.setText("图文详情");
                                    playvideo.setVisibility(View.GONE);
                                    mVDVideoView.setVisibility(View.GONE);
                                    mPdforMp4Cover.setVisibility(View.VISIBLE);
                                    rlDownload.setVisibility(View.GONE);
                                } else if ("2".equals(resourceType)) {
                                    mTitleName.setText("图片详情");
                                    playvideo.setVisibility(View.GONE);
                                    mVDVideoView.setVisibility(View.GONE);
                                    mPdforMp4Cover.setVisibility(View.GONE);
                                    mvp_pic.setVisibility(View.VISIBLE);
                                    rlDownload.setVisibility(View.GONE);
                                }
                                // filepath must be set before initVDVideo, which uses it as the
                                // play URL when no local copy exists.
                                filepath = bean.getFilepath();
                                Logger.e("获取资源的地址" + bean.getFilepath());
                                initVDVideo();//初始化视频
                                mRlZan.setEnabled(true);
                                mRlCollect.setEnabled(true);
                                mRlComment.setEnabled(true);
                                if (TextUtils.isEmpty(bean.getViewcount())) {
                                    tvLiulanNum.setText("0");
                                } else {
                                    tvLiulanNum.setText(bean.getViewcount());
                                }
                                Glide.with(VideoOnLineActivity.this).load(bean.getCover()).placeholder(R.mipmap.default_home_banner).error(R.mipmap.default_home_banner).crossFade().into(mPdforMp4Cover);
                            }
                            // Runs on both first load and refreshes, so the favorite and like
                            // labels match the server.
                            isCollect(uuid);//是否收藏
                            isZan(uuid);//是否点赞
                        }
                    }
                } else {
                    ToastUtils.show(VideoOnLineActivity.this, "获取资源详情失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast(TAG, "网络不给力");
            }
        });
    }

    /**
     * Builds a play list with one entry and opens it in the player without starting it; goPlay
     * starts playback. A file found by FileUtils.fileIsExists(titleName) is played from
     * FileUtils.SD_PATH plus that name, otherwise from filepath.
     */
    private void initVDVideo() {
        mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView.getParent());

        VDVideoListInfo infoList = new VDVideoListInfo();
        VDVideoInfo info = new VDVideoInfo();
        info.mTitle = "视频";
        if (FileUtils.fileIsExists(titleName)) {
            info.mPlayUrl = FileUtils.SD_PATH+titleName;
        } else {
            info.mPlayUrl = filepath;
        }
        infoList.addVideoInfo(info);
        // The play_list_view widget may be absent from the layout, so it is checked for null
        // before being given the same list.
        VDVideoPlayListView listView = (VDVideoPlayListView) findViewById(R.id.play_list_view);
        if (listView != null) {
            listView.onVideoList(infoList);
        }
        mVDVideoView.open(this, infoList);
    }

    @Override
    public void center(View v) {

    }

    /**
     * Title bar back action, same as the iv_back click.
     */
    @Override
    public void left(View v) {
        finish();
    }

    @Override
    public void right(View v) {

    }

    //当mediaplayer播放的时候按下返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player sees every key first; when it returns true the event is consumed and the
        // activity does not handle it, so Back does not finish the activity in that case.
        if (!mVDVideoView.onVDKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Each tag matches one request method in this class; a new request needs its tag added
        // here or its callback is not cancelled when the activity goes away.
        App.getHttpQueue().cancelAll("addViewCount");
        App.getHttpQueue().cancelAll("resourceDetail");
        App.getHttpQueue().cancelAll("addCollect");
        App.getHttpQueue().cancelAll("deleteCollect");
        App.getHttpQueue().cancelAll("addZan");
        App.getHttpQueue().cancelAll("deleteZan");
        App.getHttpQueue().cancelAll("pinglun");
        App.getHttpQueue().cancelAll("pinglunNum");
        App.getHttpQueue().cancelAll("addComment");
        App.getHttpQueue().cancelAll("resourceiscollect");
        App.getHttpQueue().cancelAll("resoutceiszan");
        // These cancels run before the history and study requests below are queued, so they do not
        // stop those two.
        App.getHttpQueue().cancelAll("addhistory");
        App.getHttpQueue().cancelAll("addstudentstudy");
        App.getHttpQueue().cancelAll("ShareInfoasd");
        // Progress is reported only if playback was started, and it is read from the player before
        // release(false) below. Example: duration 600000 and position 150000 send picture=450000
        // and sumpicture=150000.
        if (isplay && mVDVideoView != null) {
            //mVDVideoView.getListInfo().getCurrInfo().mVideoDuration, mVDVideoView.getListInfo().getCurrInfo().mVideoPosition 总时间，当前进度
            allduration = mVDVideoView.getListInfo().getCurrInfo().mVideoDuration;
            currentduration = mVDVideoView.getListInfo().getCurrInfo().mVideoPosition;
            shengyuTime = allduration - currentduration;
            addHistory(shengyuTime, currentduration);
            if ("1".equals(role)) {
                addStudentStudy(uuid, currentduration);
            }
        } else {
            if ("1".equals(role)) {
                addStudentStudy(uuid, 998);
            }
        }
        // Released only after the progress reads above, since they go through the player's list
        // info.
        mVDVideoView.release(false);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player along with the activity; onStop stops it as well.
        if (mVDVideoView != null) {
            mVDVideoView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVDVideoView.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the activity handles orientation changes itself; landscape
        // switches the player to full screen and portrait switches it back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 切换至横屏
            mVDVideoView.setIsFullScreen(true);
            LogS.e("VDVideoFullModeData", "onConfigurationChanged---横屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 切换至竖屏
            mVDVideoView.setIsFullScreen(false);
            LogS.e("VDVideoFullModeData", "onConfigurationChanged---竖屏");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the player with whatever titleName and filepath hold at this point;
        // getResourceDetail opens it again once the server path is known.
        initVDVideo();
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.rl_pinglun_btn, R.id.rl_shoucang_btn, R.id.rl_dianzan_btn, R.id.rl_download, R.id.iv_pdf_mp4_default_pic, R.id.iv_play_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                ShowShareDialog();
                break;
            case R.id.rl_download:
                // isdownload is null until the detail arrives, so downloads are refused before
                // then.
                if ("1".equals(isdownload)) {
                    downloadVideo();
                } else {
                    ToastUtils.show(VideoOnLineActivity.this, "此资源不支持下载！");
                }
                break;
            case R.id.rl_dianzan_btn://点赞
                // Like and favorite toggle on the current flags; an empty uuid does nothing.
                if (!TextUtils.isEmpty(uuid)) {
                    if (isZan) {
                        deleteZan(uuid);
                    } else {
                        addZan(uuid);
                    }
                }
                break;
            case R.id.rl_shoucang_btn:////收藏
                if (!TextUtils.isEmpty(uuid)) {
                    if (isCollect) {
                        deleteCollect(uuid);
                    } else {
                        addCollect(uuid);
                    }
                }
                break;

            case R.id.rl_pinglun_btn://评论
                showCommentPopup();
                break;
            case R.id.iv_pdf_mp4_default_pic:
                // The cover opens the article view only for format "3"; for other formats the
                // click does nothing.
                if (bean != null && "3".equals(bean.getFormat())) {
                    Intent intent = new Intent(this, ZiXunActivity.class);
                    intent.putExtra("DataContent", bean.getDetail());
                    intent.putExtra("title", bean.getName());
                    startActivity(intent);
                }

                break;
            case R.id.iv_play_video:
                // Playing needs a loaded bean with a non-empty file path.
                if (bean == null || TextUtils.isEmpty(bean.getFilepath())) {
                    ToastUtils.show(this, "获取资源失败，无法播放！");
                } else {
                    checkNetworkAndPlay();
                }
                break;

        }
    }

    /*是否是wifi环境或者是否打开了4g模式*/
    private void checkNetworkAndPlay() {
        // On Wi-Fi, playback starts at once. Otherwise wifiOr4G() only selects which warning text
        // is shown, and in both cases the user must confirm before goPlay runs.
        if (!isWifi()) {
            if (wifiOr4G()) {
                AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(this, R.style.centerDialog_style);
                dialog.setInfo("您已打开数据流量开关，非WIFI模式下是否观看");
                dialog.setOkBtnText("继续观看");
                dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // goPlay runs before dismiss; closing the dialog any other way means
                        // nothing plays.
                        goPlay();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(this, R.style.centerDialog_style);
                dialog.setInfo("您目前处于非WIFI环境，观看资源会产生较大流量使用，建议您连接到WIFI后再观看");
                dialog.setOkBtnText("继续播放");
                dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goPlay();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            goPlay();
        }
    }

    private void goPlay() {
        // PDFs are downloaded and opened in PDFActivity instead of being played.
        if ("0".equals(bean.getFormat())) {//PDF
            startDownload(bean.getFilepath());
        } else {
            // A nonzero currentTime from the intent resumes there; 0 starts at the beginning.
            if (currentTime == 0) {
                mVDVideoView.play(0);
            } else {
                mVDVideoView.play(0, currentTime);
            }
            // Marks that playback began so onDestroy reports progress, then hides the play button
            // and cover overlay.
            isplay = true;
            playvideo.setVisibility(View.GONE);
            mPdforMp4Cover.setVisibility(View.GONE);
        }
    }

    /*下载视频*/
    private void downloadVideo() {
        // Same Wi-Fi check and confirmation as checkNetworkAndPlay, ending in goDownload.
        if (!isWifi()) {
            if (wifiOr4G()) {
                AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(this, R.style.centerDialog_style);
                dialog.setInfo("您已打开数据流量开关，非WIFI模式下是否下载");
                dialog.setOkBtnText("继续下载");
                dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goDownload();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(this, R.style.centerDialog_style);
                dialog.setInfo("您目前处于非WIFI环境，下载资源会产生较大流量使用，建议您连接到WIFI后再下载");
                dialog.setOkBtnText("继续下载");
                dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goDownload();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            goDownload();
        }
    }

    /**
     * Keeps one local download row per resource id; a second request for the same videoId only
     * shows a toast. When selectDownList() returns true the row is stored with state "3" and no
     * service starts; otherwise it gets state "1" and DownloadService starts with the
     * downloadStart action and the videoId.
     */
    private void goDownload() {
        try {
            DownloadEntity info = BookDB.db.selector(DownloadEntity.class).where("videoId", "=", bean.getUuid()).findFirst();
            if (info == null) {
                DownloadEntity entity = new DownloadEntity();
                // Each row gets a fresh primary key; videoId is the key the lookup above searches
                // on.
                entity.set_id(UUIDUtils.getPrimaryKeyUuid().toString());
                entity.setVideoId(bean.getUuid());
                entity.setUid(App.getUid());
                entity.setName(bean.getName());
                entity.setCreatetime(new Date());
                entity.setFileLink(bean.getFilepath());
                entity.setCover(bean.getCover());
                if (selectDownList()) {
                    entity.setDownloadState("3");
                    ToastUtils.show(VideoOnLineActivity.this, "成功加入下载列表");
                } else {
                    entity.setDownloadState("1");
                    Intent intent = new Intent(VideoOnLineActivity.this, DownloadService.class);
                    intent.putExtra("videoId", bean.getUuid());//我的下载中id
                    intent.setAction(Constants.downloadStart);//开始下载
                    startService(intent);
                    ToastUtils.show(VideoOnLineActivity.this, "正在下载，可去我的下载中查看");
                }
                // The format is stored for both states; a DbException from the lookup or the save
                // is only printed.
                entity.setFormat(resourceType);//资源类型0PDF，1Mp4(视频)，2图片，3图文
                BookDB.db.save(entity);
            } else {
                ToastUtils.show(VideoOnLineActivity.this, "不可重复下载");
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*记录学生学习过的资源*/
    private void addStudentStudy(String uuid, long time) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("useruuid", App.getUid());
        params.put("sourceuuid", uuid);
        params.put("viewcount", String.valueOf(time));
        HttpVolley.RequestPostOnlyOne(this, "http://www.server.example/appTZhihuishujiStudyrecord/insertBean.ph?", "addstudentstudy", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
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
     * Stores viewing history: picture carries the remaining time and sumpicture the position
     * reached, both as decimal strings.
     */
    private void addHistory(long shengyuTime, long currentduration) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("resourceid", uuid);
        params.put("useruuid", App.getUid());
        params.put("picture", String.valueOf(shengyuTime));
        params.put("sumpicture", String.valueOf(currentduration));
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiViewhistory/insertBean.ph?", "addhistory", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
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

    /*添加收藏*/
    private void addCollect(String uuid) {
        // Adds a favorite with the user id as collectionuuid and the resource as sourceuuid; on
        // success the label, selected state and isCollect change together.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("collectionuuid", App.getUid());
        params.put("sourceuuid", uuid);
        params.put("state", "1");
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiCollection/insertBean.ph?", "addCollect", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(VideoOnLineActivity.this, "收藏成功");
                    mCollect.setText("已收藏");
                    mCollect.setSelected(true);
                    isCollect = true;
                } else {
                    ToastUtils.show(VideoOnLineActivity.this, "收藏失败");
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

    /*删除收藏*/
    private void deleteCollect(String uuid) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("sourceuuid", uuid);
        params.put("collectionuuid", App.getUid());
        // A reply other than "40000" leaves the favorite shown as it was, with no failure toast.
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiCollection/deleteResourceByState.ph?", "deleteCollect", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(VideoOnLineActivity.this, "已取消收藏");
                    mCollect.setText("收藏");
                    mCollect.setSelected(false);
                    isCollect = false;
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

    /*是否收藏*/
    private void isCollect(String uuid) {
        // Reads favorite state: resobj "0" clears the flag and label, "1" sets them, and any other
        // value changes nothing.
        Map<String, String> params = new HashMap<>();
        params.put("sourceuuid", uuid);
        params.put("collectionuuid", App.getUid());
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiCollection/selectBeanBySidAndCid.ph?", "resourceiscollect", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    if ("0".equals(res.getResobj())) {
                        isCollect = false;
                        mCollect.setSelected(false);
                        mCollect.setText("收藏");
                    } else if ("1".equals(res.getResobj())) {
                        isCollect = true;
                        mCollect.setSelected(true);
                        mCollect.setText("已收藏");
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    /*添加点赞*/
    private void addZan(String uuid) {
        // For likes the parameter roles are reversed from favorites: sourceuuid holds the user id
        // and praiseuuid the resource.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("sourceuuid", App.getUid());
        params.put("praiseuuid", uuid);
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiPraise/insertBean.ph?", "addZan", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(VideoOnLineActivity.this, "点赞成功");
                    mZan.setText("已点赞");
                    mZan.setSelected(true);
                    isZan = true;
                    // Reloads the detail without first-load setup so the like count in tvZanNum
                    // follows the change.
                    getResourceDetail(uuid, false);
                } else {
                    ToastUtils.show(VideoOnLineActivity.this, "点赞失败");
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

    /*取消点赞*/
    private void deleteZan(String uuid) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("sourceuuid", App.getUid());
        params.put("praiseuuid", uuid);
        // Removal posts to the resource endpoint with the same two parameters used for adding.
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiResource/deletePraiseByUuid.ph?", "deleteZan", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(VideoOnLineActivity.this, "已取消点赞");
                    mZan.setText("点赞");
                    mZan.setSelected(false);
                    isZan = false;
                    getResourceDetail(uuid, false);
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

    /*资源点赞情况*/
    private void isZan(String uuid) {
        // Same reading as isCollect: "0" clears isZan and its label, "1" sets them, and anything
        // else is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("sourceuuid", App.getUid());
        params.put("praiseuuid", uuid);
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiPraise/selectBeanBySidAndPid.ph?", "resoutceiszan", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    if ("0".equals(res.getResobj())) {
                        isZan = false;
                        mZan.setSelected(false);
                        mZan.setText("点赞");
                    } else if ("1".equals(res.getResobj())) {
                        isZan = true;
                        mZan.setSelected(true);
                        mZan.setText("已点赞");
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast(TAG, "网络不给力");
            }
        });
    }

    /*查看所有评论*/
    private void getAllComment(int page, boolean isFirst) {
        // Fetches one comment page; the page parameter shadows the field. isFirst clears the list
        // before appending, and an empty rows list marks the end by clearing isLoading.
        Map<String, String> params = new HashMap<>();
        params.put("sourceuuid", uuid);
        params.put("page", String.valueOf(page));
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiComment/selectBeanList.ph?", "pinglun", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                PinglunBean res = FastJsonUtils.getPerson(result, PinglunBean.class);
                if ("40000".equals(res.getCode())) {
                    if (isFirst) {
                        pinglunList.clear();
                    }

                    if (res.getResobj().getRows().size() > 0) {
                        pinglunList.addAll(res.getResobj().getRows());
                        // The adapter is created on the first non-empty page over the shared list;
                        // later pages only notify it.
                        if (pinglunAdapter == null) {
                            pinglunAdapter = new PinglunAdapter(VideoOnLineActivity.this, pinglunList);
                            PingluListview.setAdapter(pinglunAdapter);
                        }
                        pinglunAdapter.notifyDataSetChanged();
                    } else {
                        isLoading = false;
                    }


                }

            }

            @Override
            public void onError(VolleyError error) {
                showToast(TAG, "网络不给力");
            }
        });
    }

    /*查看评论数量*/
    private void getPingLunNum(String uuid) {
        // The count string from resobj is shown as sent; e.g. "12" becomes 全部评论(12).
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("sourceuuid", uuid);
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiComment/selectCountList.ph?", "pinglunNum", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    pinglunNumber = res.getResobj();
                    mPinglunNum.setText("全部评论(" + pinglunNumber + ")");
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

    /*显示评论输入框*/
    private void showCommentPopup() {
        // Builds a new popup on each press of the comment button; it is focusable and has a
        // background, so it takes the keyboard and closes on an outside touch.
        commentView = LayoutInflater.from(this).inflate(R.layout.dialog_comment_bottom_dialog, null);
        commentPopup = new PopupWindow(commentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentPopup.setFocusable(true);
        commentPopup.setBackgroundDrawable(new ColorDrawable());
        commentPopup.setAnimationStyle(-1);//动画
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the window; the input field then takes focus and the keyboard
        // is opened.
        commentPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        commentContent = (EditText) commentView.findViewById(R.id.edt_content);
        commentContent.requestFocus();
        KeyBoardUtils.openKeybord(commentContent, this);
        commentContent.addTextChangedListener(textWatcher);
        commentSend = (Button) commentView.findViewById(R.id.btn_send);
        // Send starts disabled until textWatcher sees text in the field.
        commentSend.setEnabled(false);
        commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard and popup first; text that is empty after trimming is
                // dropped and nothing is posted.
                KeyBoardUtils.closeKeybord(commentContent, VideoOnLineActivity.this);
                commentSend.setText("");
                commentPopup.dismiss();
                String content = commentContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    addComment(content);
                }
            }
        });
    }


    /*添加评论*/
    private void addComment(String content) {
        // Posts the comment; on success page is reset to 1, the first page is reloaded with the
        // list cleared, and the count is fetched again.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("useruuid", App.getUid());
        params.put("sourceuuid", uuid);
        params.put("content", content);
        HttpVolley.RequestPost(this, "http://www.server.example/appTZhihuishujiComment/insertBean.ph?", "addComment", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    page = 1;
                    getAllComment(1, true);
                    getPingLunNum(uuid);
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

    //监听输入框的改变，用于设置发送按钮的状态
    private TextWatcher textWatcher = new TextWatcher() {
        // Holds the sequence passed to beforeTextChanged, which runs before afterTextChanged, so
        // it is set when read below.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text enables send with the selected background and white text; empty text
            // restores the disabled colours.
            if (temp.length() > 0) {
                commentSend.setEnabled(true);
                commentSend.setTextColor(Color.parseColor("#ffffff"));
                commentSend.setBackgroundResource(R.drawable.shape_comment_btn_send_select_bg);
            } else {
                commentSend.setEnabled(false);
                commentSend.setTextColor(Color.parseColor("#dddddd"));
                commentSend.setBackgroundResource(R.drawable.shape_comment_btn_send_normal_bg);
            }
        }
    };

    /*下载PDF*/
    private void startDownload(String fileLink) {
        // The file is saved under FileUtils.SD_PDF_PATH with the resource name; isInsideFolder
        // refuses any name whose canonical path leaves that folder.
        String savePath = FileUtils.SD_PDF_PATH + bean.getName();
        if (!isInsideFolder(FileUtils.SD_PDF_PATH, savePath)) {
            ToastUtils.show(VideoOnLineActivity.this, "加载失败");
            return;
        }
        // On success the downloaded file's path is passed to PDFActivity. The progress indicator
        // is shown in onStarted and dismissed in onFinished.
        XUtils.DownLoadFile(fileLink, savePath, new MyProgressCallBack<File>() {

            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                ToastUtils.show(VideoOnLineActivity.this, "加载中");
                result.getPath();
                Intent intent = new Intent(VideoOnLineActivity.this, PDFActivity.class);
                intent.putExtra("path", result.getPath());
                startActivity(intent);
                Logger.e("路径" + result.getPath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Logger.e(ex.toString());
                Logger.e(ex.toString());
                ToastUtils.show(VideoOnLineActivity.this, "加载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissProgress();
            }

            @Override
            public void onWaiting() {
                super.onWaiting();
            }

            @Override
            public void onStarted() {
                super.onStarted();
                showProgress();
                ToastUtils.show(VideoOnLineActivity.this, "加载中");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
            }

        });
    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved first. A separator is
     * appended to the base so a sibling folder such as /data/pdf2 does not pass for /data/pdf;
     * e.g. base /data/pdf with name ../x.pdf resolves to /data/x.pdf and fails. Any IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /*底部弹出的分享框*/
    private void ShowShareDialog() {
        // Inflates a fresh share sheet on each tap; the four platform buttons and cancel all use
        // the shared listener.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_video_share, null);
        dialog = new SlideUpDialog(this) {
            @Override
            public View initView() {
                return view;
            }
        };
        TextView tv_share_vwx = (TextView) view.findViewById(R.id.tv_vwx);//微信好友
        TextView tv_share_vpyq = (TextView) view.findViewById(R.id.tv_vpyq);//微信朋友圈
        TextView tv_share_vqq = (TextView) view.findViewById(R.id.tv_vqq);// qq
        TextView tv_share_vwb = (TextView) view.findViewById(R.id.tv_vwb);//微博
        Button btn_dissmiss = (Button) view.findViewById(R.id.btn_quxiao);
        tv_share_vwx.setOnClickListener(listener);
        tv_share_vpyq.setOnClickListener(listener);
        tv_share_vqq.setOnClickListener(listener);
        tv_share_vwb.setOnClickListener(listener);
        btn_dissmiss.setOnClickListener(listener);
        dialog.showDialog();
    }

    /*分享*/
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each platform case shares the title, text and image from getShare with a fixed
            // target link; the image is built from pic.
            switch (v.getId()) {
                case R.id.tv_vwx:
                    new ShareAction(VideoOnLineActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withTitle(title)
                            .withText(content)
                            .withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=lantetro.book.com.book#opened")
                            .withMedia(new UMImage(VideoOnLineActivity.this, pic))
                            .share();
                    break;
                case R.id.tv_vpyq:
                    new ShareAction(VideoOnLineActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener).withTitle(title).withText(content)
                            .withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=lantetro.book.com.book#opened")
                            .withMedia(new UMImage(VideoOnLineActivity.this, pic)).share();
                    break;
                case R.id.tv_vqq:
                    new ShareAction(VideoOnLineActivity.this).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener).withTitle(title).withText(content)
                            .withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=lantetro.book.com.book#opened")
                            .withMedia(new UMImage(VideoOnLineActivity.this, pic)).share();
                    break;
                case R.id.tv_vwb:
                    new ShareAction(VideoOnLineActivity.this).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(umShareListener).withTitle(title).withText(content)
                            .withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=lantetro.book.com.book#opened")
                            .withMedia(new UMImage(VideoOnLineActivity.this, pic))
                            .share();
                    break;
                case R.id.btn_quxiao:
                    dialog.dismissDialog();
                    break;
                default:
                    break;
            }
            // Runs after every case, so any tap in the sheet closes it.
            dialog.dismissDialog();
        }
    };

    /*友盟回调*/
    private UMShareListener umShareListener = new UMShareListener() {
        // The share callbacks only report result, error or cancel with a toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(VideoOnLineActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(VideoOnLineActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(VideoOnLineActivity.this, "用户取消分享");
        }
    };

    /**
     * Loads the share title, text and image once at start, sending no parameters.
     */
    private void getShare() {
        showProgress();
        Map<String, String> params = new HashMap<>();

        HttpVolley.RequestPost(this, "http://www.server.example/apptzhihuishujifenxiang/selectBean.ph?", "ShareInfoasd", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    // This local bean hides the detail field of the same name.
                    ShareBean bean = FastJsonUtils.getPerson(res.getResobj(), ShareBean.class);
                    title = bean.getFxtitle();
                    content = bean.getFxcontent();
                    pic = bean.getFxpicture();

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
