/*
 * Drives the resource tab and the resource detail screen end to end under Robolectric, logging in
 * through the form and opening each screen from the intent the previous one started. A
 * request-event listener on the app's Volley queue keeps two counters that every helper shares:
 * pending, which settle() waits to bring to zero before any assertion, and sent, which shows
 * whether a tap queued anything. tap() waits out the real-time click guard, clicks, then settles,
 * so helpers act in the order a user would. A nested shadow stands in for the platform PDF engine
 * so the PDF screen can count and size pages.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.RequestQueue.RequestEvent;
import com.android.volley.VolleyError;
import com.sina.sinavideo.sdk.VDVideoView;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import lantetro.book.com.book.activites.PDFActivity;
import lantetro.book.com.book.activites.StudentInfoActivity;
import lantetro.book.com.book.activites.VideoOnLineActivity;
import lantetro.book.com.book.activites.ZiXunActivity;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.service.DownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resources: the resource tab and the resource screen. */
public class ResourceTest extends AppTestBase {
    /**
     * The tests rely on the server mapping STUDENT to user u2 and TEACHER to user u1, as the
     * history and study checks show.
     */
    private static final String TEACHER = "13800000001", STUDENT = "13800000002";
    /**
     * pending is requests queued minus requests finished; sent is every request queued in this
     * test. JUnit builds a new instance per test, so both start at zero each time.
     */
    private final AtomicInteger pending = new AtomicInteger(), sent = new AtomicInteger();
    /**
     * Holds only the controller of the latest open(), which leave() then drives through its
     * lifecycle.
     */
    private ActivityController<VideoOnLineActivity> screen;

    /** ButterKnife's click debounce is a static flag re-armed by a posted task: each test, a new app, starts armed. */
    @Before
    @After
    public void rearmClicks() {
        // The field is static and outlives the test, so resetting it after the test as well leaves
        // it armed for whichever test runs next in the same JVM.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Counts the app's requests, sent and in flight. */
    @Before
    public void countRequests() {
        // Registered before each test, so only requests queued after this point are counted.
        App.getHttpQueue().addRequestEventListener((request, event) -> {
            if (event == RequestEvent.REQUEST_QUEUED) sent.incrementAndGet();
            // Queued adds 1, finished subtracts 1 and any other event adds 0; with two queued and
            // one finished, pending is 1 and settle() keeps waiting.
            pending.addAndGet(event == RequestEvent.REQUEST_QUEUED ? 1 : event == RequestEvent.REQUEST_FINISHED ? -1 : 0);
        });
    }

    /**
     * Returns at once when nothing is queued, so it is cheap to call after any action.
     */
    private void settle() { waitFor("replies", () -> pending.get() == 0); }

    /** Logs in through the form and drops the screens it started. */
    private void login(String phone) {
        Activity form = loginAs(phone);
        // Settles, pops one started intent, and repeats until none is left, so the screens the
        // login started are not seen later by waitForStarted or peekNextStartedActivity.
        do settle(); while (shadowOf(form).getNextStartedActivity() != null);
    }

    private VideoOnLineActivity open(String uuid) {
        // setup() runs create, start and resume; the detail screen's own requests then go out and
        // settle() waits for their replies.
        screen = Robolectric.buildActivity(VideoOnLineActivity.class, new Intent().putExtra("uuid", uuid)).setup();
        settle();
        return screen.get();
    }

    /**
     * Every tap costs at least 310 ms of real time, the first one included; settling after the
     * click means any reply the tap asked for has arrived before the caller asserts.
     */
    private void tap(Activity a, int id) {
        try {
            Thread.sleep(310); // xUtils drops a click within 300 ms of the last one (real time)
        } catch (InterruptedException e) {
            // Restores the interrupt flag so it is not lost; the click still goes ahead.
            Thread.currentThread().interrupt();
        }
        a.findViewById(id).performClick();
        settle();
    }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    private static int count(Activity a, int id) {
        AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
        // A list whose adapter is not set yet reads as 0 rows instead of throwing, which lets
        // waitFor poll it before data comes.
        return v.getAdapter() == null ? 0 : v.getAdapter().getCount();
    }

    private static String rowText(Activity a, int list, int row, int id) {
        ListView lv = (ListView) a.findViewById(list);
        // Builds the row fresh from the adapter with no recycled view, so a row that is not laid
        // out on screen can still be read.
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    private static void wifi() {
        // Reports a connected Wi-Fi network to the app; without it, play and download take the
        // off-Wi-Fi path shown in the download test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    /** A finger drag by dy (< 0 pulls up), held still before it lifts. */
    private static void drag(View v, int dy) {
        // Runs pending main-looper work first so the view has its size and any posted setup before
        // the touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            // Twelve events: DOWN at 0, a first move of 40 px in the drag's direction, then
            // dy·(i−1)/8 up to i=9. For dy=−600 the offsets run 0, −40, −75, −150 … −600, and i=10
            // and 11 stay at −600.
            int y = i == 0 ? 0 : i == 1 ? Integer.signum(dy) * 40 : dy * Math.min(i - 1, 8) / 8;
            // Events are 20 ms apart, with 500 ms added from i=10, so i=9 is at t+180 and i=10 at
            // t+700: the finger rests at the end before the UP at t+720.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20 + (i >= 10 ? 500 : 0), i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, v.getWidth() / 2f, v.getHeight() / 2f + y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // Lets one second of looper time pass so spring-back animations and the load they trigger
        // run before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a filter and a row of its pop-up (0: "all"). */
    private void filter(Activity m, int button, int position) {
        tap(m, button);
        // The filter's pop-up is the application's latest PopupWindow, and its content view is the
        // list itself.
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks a freshly built row view at the given position; id is passed as the position too.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        settle();
    }

    private MainActivity resourceTab(String phone) {
        login(phone);
        // A new MainActivity after login; tapping the resource tab then settles, so its first page
        // has loaded when this returns.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(m, R.id.tv_resource);
        return m;
    }

    private static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    @Test
    public void resourceTabPagesFiltersAndOpensAResource() {
        MainActivity m = resourceTab(STUDENT);
        // The first page holds 6 rows; putting row 5 (the last) in view lets the pull-up load the
        // next page, giving 10.
        assertEquals(6, count(m, R.id.lv_resource_area));
        ListView lv = (ListView) m.findViewById(R.id.lv_resource_area);
        lv.setSelection(5);
        drag(m.findViewById(R.id.springView), -600);
        waitFor("page 2", () -> count(m, R.id.lv_resource_area) == 10);
        // With row 2 of the level filter, the list restarts at 6 rows, pages to 8, and a pull-down
        // from the top refreshes it back to 6.
        filter(m, R.id.lin_xueLi, 2);
        assertEquals("高职高专", text(m, R.id.tv_xueLi));
        assertEquals(6, count(m, R.id.lv_resource_area));
        lv.setSelection(5);
        drag(m.findViewById(R.id.springView), -600);
        waitFor("the filter's page 2", () -> count(m, R.id.lv_resource_area) == 8);
        lv.setSelection(0);
        drag(m.findViewById(R.id.springView), 600);
        waitFor("refresh", () -> count(m, R.id.lv_resource_area) == 6);
        filter(m, R.id.lin_ziYuan, 1);
        assertEquals("课件", text(m, R.id.tv_ziYuan));
        // Filters combine: level row 2 and type row 1 leave 4 rows, and level row 3 with that type
        // leaves none, with a toast.
        assertEquals(4, count(m, R.id.lv_resource_area));
        filter(m, R.id.lin_xueLi, 3);
        assertEquals("没有相关资源", toast());
        assertEquals(0, count(m, R.id.lv_resource_area));
        filter(m, R.id.lin_xueLi, 0);
        assertEquals("适用对象", text(m, R.id.tv_xueLi));
        // Row 0 of the refilled list starts the detail screen, whose intent carries the row's
        // title; the built screen shows the PDF detail title.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent row = waitForStarted(m);
        assertEquals("网络概述课件", row.getStringExtra("titleName"));
        VideoOnLineActivity v = Robolectric.buildActivity(VideoOnLineActivity.class, row).setup().get();
        settle();
        assertEquals("PDF详情", text(v, R.id.tv_titleName));
    }

    @Test
    public void aFailedFirstLoadThenPullingUpShowsWhatCame() throws Exception {
        login(STUDENT);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        whileUnreachable("", () -> tap(m, R.id.tv_resource)); // the tab opens while the server is unreachable
        // The failed first load leaves the list empty; the later pull-up's reply, 4 rows, is still
        // shown.
        assertEquals(0, count(m, R.id.lv_resource_area));
        drag(m.findViewById(R.id.springView), -600);
        waitFor("page 2", () -> count(m, R.id.lv_resource_area) == 4);
    }

    @Test
    public void aPauseWhileTheTabLoadsStillShowsWhatItLoaded() throws Exception {
        login(STUDENT);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = c.get();
        settle();
        // The tab's requests are held before they connect until the screen has paused.
        whileInFlight("", () -> {
            Thread.sleep(310); // xUtils drops a click within 300 ms of the last one
            m.findViewById(R.id.tv_resource).performClick();
        }, c::pause);
        // The replies that came while paused must not leave the loading dialog up; dialog() is the
        // latest shown dialog.
        settle();
        assertFalse(dialog().isShowing());
        // On resume the list shows the 6 rows loaded during the pause, and filters still work.
        c.resume();
        assertEquals(6, count(m, R.id.lv_resource_area));
        filter(m, R.id.lin_xueLi, 2);
        assertEquals("高职高专", text(m, R.id.tv_xueLi));
    }

    @Test
    public void teacherFiltersByTheTeacherTypes() {
        MainActivity m = resourceTab(TEACHER);
        // Row 2 of a teacher's type filter is a teacher-only type, with 2 resources.
        filter(m, R.id.lin_ziYuan, 2);
        assertEquals("教案", text(m, R.id.tv_ziYuan));
        assertEquals(2, count(m, R.id.lv_resource_area));
    }

    @Test
    public void videoPlaysInThePlayerAndAGoneResourceCannotPlay() {
        login(STUDENT);
        wifi();
        VideoOnLineActivity v = open("r2");
        // r2 loads with a view count of 31; tapping play hands the player a URL ending in the
        // resource's own file.
        assertEquals("31", text(v, R.id.tv_liulan_num));
        tap(v, R.id.iv_play_video);
        assertTrue(((VDVideoView) v.findViewById(R.id.vv1)).getListInfo().getCurrInfo().mPlayUrl.endsWith("/files/r2.mp4"));

        VideoOnLineActivity gone = open("r404");
        // A resource the server cannot supply leaves the like button disabled, refuses play with a
        // toast and starts no screen from the cover picture.
        assertFalse(gone.findViewById(R.id.rl_dianzan_btn).isEnabled());
        tap(gone, R.id.iv_play_video);
        assertEquals("获取资源失败，无法播放！", toast());
        tap(gone, R.id.iv_pdf_mp4_default_pic);
        assertNull(shadowOf(gone).peekNextStartedActivity());
    }

    @Test
    @Config(shadows = PdfEngine.class)
    public void pdfIsFetchedAndShowsItsPages() {
        login(STUDENT);
        wifi();
        VideoOnLineActivity v = open("r1");
        tap(v, R.id.iv_play_video);
        // Tapping play on a PDF resource starts the PDF screen, which shows the title and one list
        // row per page: 2 for this file.
        Activity pdf = Robolectric.buildActivity(PDFActivity.class, waitForStarted(v)).setup().get();
        assertEquals("Java概述课件", text(pdf, R.id.tv_titleName));
        assertEquals(2, count(pdf, R.id.lv_pdf));
    }

    @Test
    public void picturesShowInTheirPagerAndRichTextOpensItsPage() {
        login(STUDENT);
        VideoOnLineActivity p = open("r3");
        ViewPager pager = (ViewPager) p.findViewById(R.id.vp_pic);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // A picture resource makes its pager visible with one page per picture, here 3.
        assertEquals(3, pager.getAdapter().getCount());

        VideoOnLineActivity r = open("r4");
        assertEquals("图文详情", text(r, R.id.tv_titleName));
        tap(r, R.id.iv_pdf_mp4_default_pic);
        Activity z = Robolectric.buildActivity(ZiXunActivity.class, waitForStarted(r)).setup().get();
        assertEquals("Java发展简史", text(z, R.id.tv_zixun_title));
        // The rich-text resource's page puts the title in its header and the body into the WebView
        // through loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) z.findViewById(R.id.web_zixun)).getLastLoadDataWithBaseURL().data.contains("1995年，Java语言正式发布。"));
    }

    @Test
    public void likeAndCollectFollowTheServer() {
        login(STUDENT);
        VideoOnLineActivity v = open("r1");
        // Each toggle goes to the server, and reopening the screen reads the state back: liked and
        // collected after the first round, neither after the second.
        tap(v, R.id.rl_dianzan_btn);
        assertEquals("点赞成功", toast());
        assertEquals("1", text(v, R.id.tv_zan_num));
        tap(v, R.id.rl_shoucang_btn);
        assertEquals("收藏成功", toast());

        v = open("r1");
        assertEquals("已点赞", text(v, R.id.tv_zan));
        assertEquals("已收藏", text(v, R.id.tv_collect));
        tap(v, R.id.rl_dianzan_btn);
        assertEquals("已取消点赞", toast());
        assertEquals("0", text(v, R.id.tv_zan_num));
        tap(v, R.id.rl_shoucang_btn);
        assertEquals("已取消收藏", toast());

        v = open("r1");
        assertEquals("点赞", text(v, R.id.tv_zan));
        assertEquals("收藏", text(v, R.id.tv_collect));
    }

    private View commentBox(VideoOnLineActivity v) {
        tap(v, R.id.rl_pinglun_btn);
        // The comment box is a pop-up window; its content view holds the text field and send
        // button.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void comment(VideoOnLineActivity v, String text) {
        View box = commentBox(v);
        ((EditText) box.findViewById(R.id.edt_content)).setText(text);
        // Clicks send directly on the pop-up's view, so no click-guard sleep is taken here;
        // settle() waits for the post.
        box.findViewById(R.id.btn_send).performClick();
        settle();
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void commentsListCountPagesAndANewOne() {
        login(STUDENT);
        VideoOnLineActivity v = open("r1");
        assertEquals("全部评论(2)", text(v, R.id.pinglun_num));
        assertEquals(2, count(v, R.id.lv_pinglu));
        // The send button starts disabled while the field is empty.
        assertFalse(commentBox(v).findViewById(R.id.btn_send).isEnabled());
        int before = sent.get();
        comment(v, "   ");
        // A comment of spaces only queues no request, so the sent counter is unchanged.
        assertEquals(before, sent.get());
        for (int k = 1; k <= 5; k++) {
            comment(v, "第" + k + "条");
        }
        // Two seeded plus five new gives 7 in the header, the list shows a first page of 6 with
        // the newest on top, and a pull-up on the list loads the 7th.
        assertEquals("全部评论(7)", text(v, R.id.pinglun_num));
        assertEquals(6, count(v, R.id.lv_pinglu));
        assertEquals("第5条", rowText(v, R.id.lv_pinglu, 0, R.id.tv_content));
        drag(v.findViewById(R.id.lv_pinglu), -1200);
        settle();
        assertEquals(7, count(v, R.id.lv_pinglu));
    }

    @Test
    public void shareHandsTheTextAndPictureToThePlatform() {
        login(STUDENT);
        VideoOnLineActivity v = open("r1");
        tap(v, R.id.iv_share);
        // Cancelling the share dialog starts nothing.
        dialog().findViewById(R.id.btn_quxiao).performClick();
        assertNull(shadowOf(v).peekNextStartedActivity());
        tap(v, R.id.iv_share);
        dialog().findViewById(R.id.tv_vwx).performClick();
        // The share option starts a chooser titled with the platform's name that wraps a send
        // intent carrying the share text and an image file.
        Intent chooser = waitForStarted(v);
        assertEquals("微信", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("教材、课件、微课，一个应用全搞定。"));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/files/share.png"));
        // The success toast comes after the chooser starts, so it is awaited rather than read at
        // once.
        waitForToast("分享成功");
    }

    private static DownloadEntity row(String uuid) throws Exception {
        // The first download row for that resource id, or null when none is stored.
        return BookDB.db.selector(DownloadEntity.class).where("videoId", "=", uuid).findFirst();
    }

    /** Taps download; off Wi-Fi, returns the warning and confirms it. */
    private String download(VideoOnLineActivity v) {
        // If the latest dialog is still the same object after the tap, no warning appeared (as on
        // Wi-Fi) and null is returned.
        Dialog before = dialog();
        tap(v, R.id.rl_download);
        if (dialog() == before) return null;
        String warning = ((TextView) dialog().findViewById(R.id.tv_info)).getText().toString();
        // Confirming the warning lets the download go ahead.
        dialog().findViewById(R.id.btn_ok).performClick();
        return warning;
    }

    /**
     * Pops the next started service intent; null when none was started.
     */
    private static Intent startedService() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); }

    @Test
    public void downloadFollowsTheWifiRuleStartsOrQueuesAndSaysItIsThere() throws Exception {
        login(STUDENT);
        VideoOnLineActivity v = open("r2");
        // Off Wi-Fi the warning shows; once confirmed, r2's row reads "1", the download service is
        // started with the resource id, and a toast points to the downloads.
        assertEquals("您目前处于非WIFI环境，下载资源会产生较大流量使用，建议您连接到WIFI后再下载", download(v));
        assertEquals("1", row("r2").getDownloadState());
        Intent started = startedService();
        // Compares the service class and the action in one string.
        assertEquals(DownloadService.class.getName() + "downloadStart", started.getComponent().getClassName() + started.getAction());
        assertEquals("r2", started.getStringExtra("videoId"));
        assertEquals("正在下载，可去我的下载中查看", toast());
        // With the data switch on, the warning text changes, and a second download of r2 is
        // refused.
        App.setWifiOr4G(true);
        assertEquals("您已打开数据流量开关，非WIFI模式下是否下载", download(v));
        assertEquals("不可重复下载", toast());
        wifi();
        // On Wi-Fi no warning appears; r1 is only added to the list: its row reads "3" and no
        // service start follows.
        assertNull(download(open("r1")));
        assertEquals("3", row("r1").getDownloadState());
        assertEquals("成功加入下载列表", toast());
        assertNull(startedService());
    }

    private void leave() {
        // Tapping back finishes the screen, but the controller must still be driven through pause,
        // stop and destroy; settle() waits for the requests that leaving sends.
        tap(screen.get(), R.id.iv_back);
        screen.pause().stop().destroy();
        settle();
    }

    /** The view history the server lists (no screen reads it), through the app's HTTP path. */
    private String history(String uid) {
        // A one-element array lets the anonymous listener hand back the reply.
        String[] out = new String[1];
        HttpVolley.RequestPost(null, Constants.HISTORY_LOOK, "history", Collections.singletonMap("useruuid", uid), new VolleyListener() {
            // A failure stores "error" so the wait below ends either way.
            @Override public void onError(VolleyError e) { out[0] = "error"; }
            @Override public void onSuccess(String r) { out[0] = r; }
        });
        waitFor("history", () -> out[0] != null);
        return out[0];
    }

    private Activity studies(String uid) {
        // Opens a student's study list by the student's id.
        Activity s = Robolectric.buildActivity(StudentInfoActivity.class, new Intent().putExtra("stuuuid", uid)).setup().get();
        settle();
        return s;
    }

    @Test
    public void leavingAfterPlayingRecordsHistoryAndStudy() {
        login(STUDENT);
        wifi();
        tap(open("r2"), R.id.iv_play_video);
        leave();
        // After the student plays r2 and leaves, the server's history for u2 lists it, and the
        // teacher sees it as the student's one study row.
        assertTrue(history("u2").contains("搭建开发环境微课"));
        login(TEACHER);
        Activity s = studies("u2");
        assertEquals(1, count(s, R.id.lv_student_study));
        assertEquals("搭建开发环境微课", rowText(s, R.id.lv_student_study, 0, R.id.tv_name));
    }

    @Test
    public void onlyPlayingRecordsHistoryAndOnlyStudentsStudy() {
        login(STUDENT);
        open("r1");
        leave();
        // Opening r1 without playing adds nothing to u2's history, and u2's study list stays at
        // one row.
        assertFalse(history("u2").contains("r1"));
        assertEquals(1, count(studies("u2"), R.id.lv_student_study));
        login(TEACHER);
        wifi();
        tap(open("r2"), R.id.iv_play_video);
        leave();
        // A teacher's play is recorded in u1's history but yields no study rows.
        assertTrue(history("u1").contains("r2"));
        assertEquals(0, count(studies("u1"), R.id.lv_student_study));
    }

    /**
     * Stands in for the host's missing PDF renderer (Robolectric has no native PDF engine): PdfRenderer's engine,
     * PdfProcessor, reads the file the app fetched, counts its pages from the PDF's own page tree, sizes each page
     * by its MediaBox and renders plain white pages.
     */
    @Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
    public static class PdfEngine {
        /**
         * The whole file as text, one character per byte, so regex offsets line up with the PDF's
         * bytes.
         */
        private String pdf;
        /**
         * Each leaf page's dictionary text, in page-tree order; its size is the page count.
         */
        private final List<String> pages = new ArrayList<>();

        /**
         * Replaces the real constructor so no native state is made.
         */
        @Implementation protected void __constructor__() { }

        @Implementation
        protected void create(ParcelFileDescriptor in, LoadParams params) throws IOException {
            pdf = new String(new FileInputStream(in.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // Reads from the last "trailer" (newer trailers come later in the file) to the /Root
            // object, then the catalog's /Pages object, and walks the tree. E.g. "/Root 1 0 R"
            // leads to object 1, whose "/Pages 2 0 R" starts the walk at object 2. A file with no
            // "trailer" makes substring(-1) throw.
            leaves(ref(obj(ref(pdf.substring(pdf.lastIndexOf("trailer")), "/Root")), "/Pages"));
        }

        private void leaves(String node) {
            String o = obj(node);
            Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(o);
            // A node with no /Kids array is a page; otherwise each "n g R" in its kids is walked
            // in order, so "/Kids [3 0 R 4 0 R]" adds pages 3 then 4.
            if (!kids.find()) pages.add(o);
            else for (Matcher r = Pattern.compile("(\\d+)\\s+\\d+\\s+R").matcher(kids.group(1)); r.find(); ) leaves(r.group(1));
        }

        private String obj(String num) {
            // The lookbehind keeps "3" from matching "13 0 obj"; (?s) lets the body span lines,
            // the lazy match stops at the first endobj, and only generation 0 is matched. A
            // missing object yields "".
            Matcher m = Pattern.compile("(?s)(?<![0-9])" + num + "\\s+0\\s+obj(.*?)endobj").matcher(pdf);
            return m.find() ? m.group(1) : "";
        }

        private static String ref(String text, String key) {
            Matcher m = Pattern.compile(key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(text);
            // Returns only the object number of the key's reference, or "" when absent.
            return m.find() ? m.group(1) : "";
        }

        private int size(int page, int axis) {
            Matcher m = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]").matcher(pages.get(page));
            // MediaBox is [llx lly urx ury]: axis 1 gives urx−llx, axis 2 gives ury−lly, so [0 0
            // 595 842] is 595 by 842. A page with no MediaBox of its own gets 612 by 792.
            String[] box = (m.find() ? m.group(1) : "0 0 612 792").trim().split("\\s+");
            return Math.round(Float.parseFloat(box[axis + 1]) - Float.parseFloat(box[axis - 1]));
        }

        @Implementation protected int getNumPages() { return pages.size(); }
        @Implementation protected int getPageWidth(int page) { return size(page, 1); }
        @Implementation protected int getPageHeight(int page) { return size(page, 2); }
        /**
         * Nothing native is held, so retaining, releasing and destroying have nothing to do.
         */
        @Implementation protected void retainPage(int page) { }
        @Implementation protected void releasePage(int page) { }
        @Implementation protected void ensurePdfDestroyed() { }

        @Implementation
        protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forPrint) {
            // Fills the bitmap white; clip, transform and params are not used.
            bitmap.eraseColor(Color.WHITE);
        }
    }
}
