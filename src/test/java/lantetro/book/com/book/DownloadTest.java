/*
 * Drives the app's download queue and favourites through real activity screens under Robolectric,
 * starting DownloadService by hand from the intents the app sends. Tests log in and tap download
 * on resource screens. Most then place a local proxy gate in front of the stub server and open my
 * downloads, so a video's reply can trickle or break while the test pauses, resumes or deletes
 * rows. Progress is checked three ways: the downloads' database rows, the rows the lists render,
 * and the order of progress events this class collects once registered on EventBus. The fields
 * slow, broken and gate are shared with the gate's threads and are reset in closeGate.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import lantetro.book.com.book.activites.*;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.eventbus.ProgressEvent;
import lantetro.book.com.book.service.DownloadService;
import lantetro.book.com.book.utils.FileUtils;

import static org.junit.Assert.*;

/** Downloads (DownloadService and its queue, my downloads) and favourites, against stubs/server. */
public class DownloadTest extends AppTestBase {
    /**
     * The first two are the names the rows show for r2 and r1 and the names of their files in the
     * download folder. LIVE matches a partial size of 0.01M to 0.05M out of 0.06M, so a row
     * matching it is mid-transfer.
     */
    private static final String VIDEO = "搭建开发环境微课", PDF = "Java概述课件", LIVE = "0\\.0[1-5]M/0\\.06M";
    /**
     * Created on the first runService call and kept, so every later command of the test reaches
     * the same instance; startId grows by one per command.
     */
    private ServiceController<DownloadService> service;
    private int startId;
    private ServerSocket gate;
    /**
     * Volatile because the pump threads read them while the test thread flips them; slow starts
     * true, so videos trickle until a test clears it.
     */
    private volatile boolean slow = true, broken;
    private final List<String> progress = new ArrayList<>();

    @Before
    public void wifiAndEmptyFolder() {
        // Clears downloads left by an earlier test, so file checks see only this test's files.
        FileUtils.deleteDir();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    @After
    public void closeGate() throws Exception {
        // Lets a trickling reply finish at full speed, then runs main-looper work for about a
        // second so pending callbacks settle before the gate closes.
        slow = false;
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; SystemClock.sleep(20)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Points the proxy port back at the stub server; closing the gate makes its accept loop
        // throw and end.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        if (gate != null) gate.close();
        EventBus.getDefault().unregister(this);
    }

    /** Records which file each run of progress events is about. */
    public void onEventMainThread(ProgressEvent e) {
        // Only code 1 events count, and an id is added only when it differs from the last one, so
        // each uninterrupted run is one entry: r2, r2, r1, r1 give [r2, r1], while r2, r1, r2 give
        // three entries.
        if (e.getCode() == 1 && (progress.isEmpty() || !progress.get(progress.size() - 1).equals(e.getFileId()))) progress.add(e.getFileId());
    }

    /**
     * Null when no row has this videoId, which is how tests confirm a deletion.
     */
    private static String state(String uuid) {
        try {
            DownloadEntity e = BookDB.db.selector(DownloadEntity.class).where("videoId", "=", uuid).findFirst();
            return e == null ? null : e.getDownloadState();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Paused, and its transfer has stopped: its cancel callback saved the progress it had reached. */
    private static boolean stopped(String uuid) {
        try {
            DownloadEntity e = BookDB.db.selector(DownloadEntity.class).where("videoId", "=", uuid).findFirst();
            // A missing row makes the getter throw, and the catch rethrows it as a
            // RuntimeException.
            return "2".equals(e.getDownloadState()) && e.getDownloadProgress() > 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Hands the app's next started service intent to the running DownloadService, as the system would. */
    private Intent runService() {
        // Each call consumes one queued service intent, so calls must match the start requests the
        // app made.
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(i, 0).serviceInfo.name);
        if (service == null) service = Robolectric.buildService(DownloadService.class, i).create();
        service.withIntent(i).startCommand(0, ++startId);
        return i;
    }

    /** Taps download on a resource's screen. */
    private static void download(String uuid) {
        VideoOnLineActivity v = Robolectric.buildActivity(VideoOnLineActivity.class, new Intent().putExtra("uuid", uuid)).setup().get();
        // Clicks only once the button is visible, since the resource details arrive
        // asynchronously.
        waitFor("resource " + uuid, () -> v.findViewById(R.id.rl_download).getVisibility() == View.VISIBLE);
        click(v.findViewById(R.id.rl_download));
    }

    /** The main screen's mine tab, then one of its entries. */
    private static <T extends Activity> ActivityController<T> mine(Activity login, int id, Class<T> cls) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, waitForStarted(login)).setup().get();
        click(m.findViewById(R.id.tv_mine));
        waitFor("mine tab", () -> m.findViewById(id) != null);
        click(m.findViewById(id));
        // The entry must start an activity of the given class; the returned controller is already
        // set up.
        Intent i = waitForStarted(m);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    /** Logs in, taps download on each resource's screen, puts the slow network in place and opens my downloads. */
    private MyDownloadActivity myDownloads(String... uuids) throws Exception {
        Activity login = loginAs("13800000002");
        // A tap only records the download and asks for the service; nothing transfers until
        // runService, so the gate placed afterwards is in front of every transfer.
        for (String uuid : uuids) download(uuid);
        gate();
        return mine(login, R.id.tv_mine_download, MyDownloadActivity.class).get();
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private static int count(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static String text(View row, int id) {
        View v = row.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** Each row's name, state and size. */
    private static String rows(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count(lv); i++) {
            // Rows are built fresh with no recycled view, so off-screen positions count too; a
            // missing view reads as "", so a finished row reads as name, two spaces, size.
            View r = lv.getAdapter().getView(i, null, lv);
            b.append(i == 0 ? "" : "|").append(text(r, R.id.tv_name)).append(' ').append(text(r, R.id.tv_downing_state))
                    .append(' ').append(text(r, R.id.tv_size));
        }
        return b.toString();
    }

    /** The size a row on screen shows. */
    private static String shown(ListView lv, int pos) {
        // Reads the view actually on screen, so it shows what live updates wrote; a position
        // outside the visible range gives "".
        View row = lv.getChildAt(pos - lv.getFirstVisiblePosition());
        return row == null ? "" : text(row, R.id.tv_size);
    }

    private static void tap(ListView lv, int pos) {
        // Runs pending main-looper work first so the click lands on the list's current contents.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** Swipes a row on screen to the left and taps the delete it uncovers. */
    private static void swipeDelete(ListView lv, int pos) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup row = (ViewGroup) lv.getChildAt(pos - lv.getFirstVisiblePosition());
        // Touches at mid-height, 20 pixels in from the right edge; the moves take the finger 60
        // and then 400 pixels left, all stamped with the same time.
        float y = row.getTop() + row.getHeight() / 2f, x = lv.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x - e[1], y, 0));
        }
        // After the swipe animates, the row must be scrolled left, uncovering its second child,
        // whose first child is the delete button.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(row.getScrollX() > 0);
        click(((ViewGroup) row.getChildAt(1)).getChildAt(0));
    }

    private static File file(String name) {
        return new File(FileUtils.SD_PATH + name);
    }

    /** The downloaded file holds what the server serves. */
    private static void same(String name, String served) throws Exception {
        // Fetches the reference bytes straight from the stub server with no proxy, so the gate
        // never alters them.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/files/" + served).openConnection(Proxy.NO_PROXY).getInputStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file(name).toPath()));
        }
    }

    /**
     * A slow or broken network in front of the stub server: past its first 32 KB, a video's reply trickles (256 bytes
     * each 300 ms) while slow; while broken, it is cut off after its first bytes.
     */
    private void gate() throws Exception {
        gate = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The app's HTTP traffic now reaches the gate; closeGate restores the stub server's port.
        System.setProperty("http.proxyPort", String.valueOf(gate.getLocalPort()));
        start(() -> {
            try {
                while (true) {
                    // Each accepted client gets its own connection to the stub server and two
                    // threads copying in opposite directions.
                    Socket c = gate.accept(), s = new Socket(InetAddress.getLoopbackAddress(), server.port());
                    // Shared by one connection's two pumps: the request side sets it, the reply
                    // side reads and counts.
                    int[] reply = {0, 0}; // is the request for a video; bytes of its reply so far
                    start(() -> pump(c, s, reply, false));
                    start(() -> pump(s, c, reply, true));
                }
            } catch (Exception e) {
                // closed
            }
        });
    }

    private static void start(Runnable r) {
        Thread t = new Thread(r);
        // Daemon threads, so a blocked accept or read never keeps the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    private void pump(Socket from, Socket to, int[] reply, boolean back) {
        byte[] b = new byte[4096];
        boolean trickle = false;
        // All four resources close when the copy ends, so the end of one side tears down the pair.
        try (from; to; InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            // While trickling, reads are capped at 256 bytes so each sleep releases only that
            // much.
            for (int r; (r = in.read(b, 0, trickle ? 256 : b.length)) > 0; ) {
                if (!back) {
                    // Each client chunk is treated as a new request: its first line decides
                    // whether the reply is a video's, and the count restarts.
                    reply[0] = new String(b, 0, r, "ISO-8859-1").split("\r\n")[0].contains(".mp4") ? 1 : 0;
                    reply[1] = 0;
                } else if (trickle) {
                    Thread.sleep(300);
                }
                out.write(b, 0, r);
                // A broken video reply is cut after its first chunk; zero linger makes the close
                // reset the client connection instead of ending it normally.
                if (back && reply[0] == 1 && broken) {
                    to.setSoLinger(true, 0);
                    return;
                }
                // Counting runs only while the earlier conditions hold; with full 4096-byte reads,
                // eight chunks make exactly 32768, not yet past the limit, and the ninth makes
                // 36864 and starts the trickle.
                trickle = back && reply[0] == 1 && slow && (reply[1] += r) > 32768;
            }
        } catch (Exception e) {
            // closed
        }
    }

    @Test
    public void downloadsRunOneAtATimeIntoTheDownloadFolder() throws Exception {
        // No gate here, so both downloads run at full speed.
        loginAs("13800000002");
        EventBus.getDefault().register(this);
        download("r2");
        download("r1");
        // The first download tapped and the one tapped while it was pending get different states
        // before the service runs.
        assertEquals("1", state("r2"));
        assertEquals("3", state("r1"));
        assertEquals("downloadStart", runService().getAction());
        waitFor("both downloaded", () -> "4".equals(state("r2")) && "4".equals(state("r1")));
        // All r2 progress came before any r1 progress, so the second started only after the first.
        assertEquals("[r2, r1]", progress.toString());
        same(VIDEO, "r2.mp4");
        same(PDF, "r1.pdf");
        assertFalse(file(VIDEO + ".tmp").exists());
    }

    @Test
    public void myDownloadsShowProgressPauseResumeAndOpenTheFinished() throws Exception {
        MyDownloadActivity d = myDownloads("r2", "r1");
        ListView ing = list(d, R.id.lv_download_ing), ok = list(d, R.id.lv_download_ok);
        // Before the service runs, the newer tap is listed first and sizes are still zero.
        assertEquals(PDF + " 等待下载 0.00M/0.00M|" + VIDEO + " 正在下载 0.00M/0.00M", rows(ing));
        runService();
        waitFor("live progress", () -> shown(ing, 1).matches(LIVE));

        // Row 1 is the running video; tapping it sends a pause command.
        tap(ing, 1);
        assertEquals("downloadPause", runService().getAction());
        // The PDF is not a video, so the gate never slows it and it finishes while the video stays
        // paused with its partial file kept.
        waitFor("paused, and the waiting one done", () -> "2".equals(state("r2")) && "4".equals(state("r1")));
        assertTrue(rows(ing).matches(VIDEO + " 暂停下载 " + LIVE));
        assertTrue(file(VIDEO + ".tmp").exists());
        assertEquals(1, count(ok));

        slow = false;
        // With the PDF moved to the finished list, the paused video is now row 0.
        tap(ing, 0);
        assertEquals("downloadStart", runService().getAction());
        waitFor("resumed to the end", () -> "4".equals(state("r2")));
        assertEquals(0, count(ing));
        assertEquals(PDF + "  0.00M|" + VIDEO + "  0.06M", rows(ok));
        same(VIDEO, "r2.mp4");

        // The finished PDF opens the PDF screen with its local path; the finished video opens its
        // resource screen with its resource type.
        tap(ok, 0);
        Intent pdf = waitForStarted(d);
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(file(PDF).getPath(), pdf.getStringExtra("path"));
        tap(ok, 1);
        Intent video = waitForStarted(d);
        assertEquals(VideoOnLineActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("r2 1", video.getStringExtra("uuid") + " " + video.getStringExtra("resourceType"));
    }

    @Test
    public void swipeDeletesADownloadAndItsFileButNotARunningOne() throws Exception {
        // Newest first, the rows start as r10, r6, r2, r5, r1; r1 and r5 finish before r2's
        // trickle, leaving three rows with r2 running at row 2.
        MyDownloadActivity d = myDownloads("r1", "r5", "r2", "r6", "r10");
        ListView ing = list(d, R.id.lv_download_ing), ok = list(d, R.id.lv_download_ok);
        runService();
        waitFor("live progress", () -> shown(ing, 2).matches(LIVE));
        // Deleting the running download is refused with a toast, and no row goes.
        swipeDelete(ing, 2);
        waitForToast("请暂停后再删除");
        assertEquals(3, count(ing));

        // Waiting downloads delete without confirmation, and their database rows go too.
        swipeDelete(ing, 0);
        swipeDelete(ing, 0);
        assertEquals(1, count(ing));
        assertNull(state("r10"));
        assertNull(state("r6"));
        // The running r2 must be paused before its delete is accepted, and that delete also
        // removes its partial file.
        tap(ing, 0);
        runService();
        waitFor("paused", () -> "2".equals(state("r2")));
        assertTrue(file(VIDEO + ".tmp").exists());
        swipeDelete(ing, 0);
        assertEquals(0, count(ing));
        assertNull(state("r2"));
        assertFalse(file(VIDEO + ".tmp").exists());

        // Finished downloads ask for confirmation in a dialog, and confirming removes the local
        // file.
        click(d.findViewById(R.id.tv_tab1));
        for (String name : new String[] {PDF, "数据类型课件"}) {
            swipeDelete(ok, 0);
            Dialog sure = ShadowDialog.getLatestDialog();
            assertTrue(sure.isShowing());
            assertEquals("您确定删除本地文件吗？删除后需重新下载", text(sure.getWindow().getDecorView(), R.id.tv_info));
            click(sure.findViewById(R.id.btn_ok));
            assertFalse(file(name).exists());
        }
        assertEquals(0, count(ok));
        assertNull(state("r1"));
        assertNull(state("r5"));
    }

    @Test
    public void tappingAWaitingDownloadPausesTheRunningOneAndTheRestKeepWaiting() throws Exception {
        MyDownloadActivity d = myDownloads("r2", "r6", "r10");
        ListView ing = list(d, R.id.lv_download_ing);
        runService();
        waitFor("live progress", () -> shown(ing, 2).matches(LIVE));

        // Tapping the waiting r10 starts it, and the service pauses the running r2 to keep one
        // transfer at a time.
        tap(ing, 0);
        assertEquals("downloadStart", runService().getAction());
        waitFor("the tapped one's progress, the other stopped", () -> shown(ing, 0).matches(LIVE) && "2".equals(state("r2")));
        assertEquals("营销案例视频 正在下载|运算符微课 等待下载|" + VIDEO + " 暂停下载", rows(ing).replaceAll(" [0-9.]+M/[0-9.]+M", ""));
        slow = false;
        waitFor("the queue", () -> "4".equals(state("r6")) && "4".equals(state("r10")));
        // When the queue drains, r2 is still paused; nothing restarts it.
        assertEquals("2", state("r2"));
    }

    @Test
    public void twoQuickTapsStartTheWaitingOneAndPauseOnlyTheOneThatShowedRunning() throws Exception {
        MyDownloadActivity d = myDownloads("r2", "r6", "r10");
        ListView ing = list(d, R.id.lv_download_ing);
        EventBus.getDefault().register(this);
        runService();
        waitFor("live progress", () -> shown(ing, 2).matches(LIVE));

        tap(ing, 0);
        tap(ing, 2); // the service has not had the first tap yet, so this row still shows its download running
        // The service takes both taps before anything the first one stopped or started reports back.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Intent pause = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("downloadStart downloadPause", start.getAction() + " " + pause.getAction());
        // Called directly so the two commands reach the service one after the other with no
        // main-looper work run between them by the test.
        service.get().onStartCommand(start, 0, ++startId);
        service.get().onStartCommand(pause, 0, ++startId);
        // r2 must have really stopped with its progress saved, not only been marked paused.
        waitFor("the tapped one's progress, the other stopped", () -> shown(ing, 0).matches(LIVE) && stopped("r2"));
        tap(ing, 0);
        assertEquals("downloadPause", runService().getAction());
        waitFor("the tapped one stopped", () -> stopped("r10"));
        slow = false;
        waitFor("the one left waiting", () -> "4".equals(state("r6")));
        // r2, then r10, then r6 each ran once; neither paused download resumed.
        assertEquals("[r2, r10, r6]", progress.toString());
    }

    @Test
    public void aDownloadStartedWithEmptyListsShowsAndOneWhoseFileIsGoneIsDeleted() throws Exception {
        // Opens my downloads with nothing queued, so both lists start empty and the gate is
        // already in place.
        MyDownloadActivity d = myDownloads();
        ListView ing = list(d, R.id.lv_download_ing), ok = list(d, R.id.lv_download_ok);
        download("r2");
        runService();
        waitFor("the new download", () -> rows(ing).startsWith(VIDEO + " 正在下载"));
        slow = false;
        waitFor("done", () -> "4".equals(state("r2")) && count(ok) == 1);
        assertEquals(0, count(ing));

        click(d.findViewById(R.id.tv_tab1));
        // Deleting the file outside the app makes the delete report it missing, yet the row and
        // database entry still go.
        assertTrue(file(VIDEO).delete());
        swipeDelete(ok, 0);
        waitForToast("本地文件不存在");
        assertEquals(0, count(ok));
        assertNull(state("r2"));
    }

    @Test
    public void aBrokenDownloadShowsAsFailedAndResumesWhenTapped() throws Exception {
        broken = true;
        MyDownloadActivity d = myDownloads("r2", "r1");
        ListView ing = list(d, R.id.lv_download_ing);
        runService();
        // The cut video ends as failed while the PDF, untouched by the gate, completes.
        waitFor("failed, and the waiting one done", () -> "5".equals(state("r2")) && "4".equals(state("r1")));
        assertEquals(VIDEO + " 下载失败", rows(ing).replaceAll(" [0-9.]+M/[0-9.]+M", ""));

        // With the network whole again, tapping the failed row restarts it and the file must match
        // the served one byte for byte.
        broken = slow = false;
        tap(ing, 0);
        assertEquals("downloadStart", runService().getAction());
        waitFor("resumed to the end", () -> "4".equals(state("r2")));
        assertEquals(0, count(ing));
        same(VIDEO, "r2.mp4");
    }

    /** Taps the collect button of a book's content screen or a resource's screen, once it shows the state. */
    private static void collect(Class<? extends Activity> cls, String key, String uuid, int button, boolean collected) {
        Activity a = Robolectric.buildActivity(cls, new Intent().putExtra(key, uuid)).setup().get();
        // Waits for an enabled button and the label of the expected state, so the click never
        // races the initial load; collected chooses both the label and the toast.
        waitFor("collect state", () -> a.findViewById(button).isEnabled() && text(a, R.id.tv_collect).equals(collected ? "已收藏" : "收藏"));
        click(a.findViewById(button));
        waitForToast(collected ? "已取消收藏" : "收藏成功");
    }

    @Test
    public void favouritesListWhatTheUserCollectedAndDropWhatTheyUncollect() {
        Activity login = loginAs("13800000002");
        collect(BookDataActivity.class, "bookId", "b1", R.id.tv_collect, false);
        collect(VideoOnLineActivity.class, "uuid", "r1", R.id.rl_shoucang_btn, false);

        ActivityController<MyShouCangActivity> c = mine(login, R.id.tv_mine_shoucang, MyShouCangActivity.class);
        MyShouCangActivity f = c.get();
        ListView books = list(f, R.id.lv_my_shoucang_book), resources = list(f, R.id.lv_my_shoucang_resource);
        waitFor("favourites", () -> count(books) == 1 && count(resources) == 1);
        // Book rows have no state or size views, so rows yields the name with trailing spaces,
        // which trim removes.
        assertEquals("Java程序设计", rows(books).trim());
        tap(books, 0);
        Intent detail = waitForStarted(f);
        assertEquals(BookXiangQingActivity.class.getName() + " b1", detail.getComponent().getClassName() + " " + detail.getStringExtra("bookId"));

        click(f.findViewById(R.id.tv_tab1));
        View row = resources.getAdapter().getView(0, null, resources);
        assertEquals(PDF + " PDF", text(row, R.id.tv_resource_name) + " " + text(row, R.id.tv_resource_type));
        tap(resources, 0);
        Intent open = waitForStarted(f);
        assertEquals(VideoOnLineActivity.class.getName() + " r1", open.getComponent().getClassName() + " " + open.getStringExtra("uuid"));
        // The favourites screen is stopped while both are uncollected elsewhere, then restarted to
        // check its lists reload on return.
        c.pause().stop();
        collect(VideoOnLineActivity.class, "uuid", "r1", R.id.rl_shoucang_btn, true);
        collect(BookDataActivity.class, "bookId", "b1", R.id.tv_collect, true);

        c.restart().resume();
        // Fragment 0 holds the book list and fragment 1 the resource list; each shows its default
        // image when empty.
        View noBooks = f.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_default_img);
        View noResources = f.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.iv_default_img);
        waitFor("the uncollected gone", () -> noBooks.getVisibility() == View.VISIBLE && noResources.getVisibility() == View.VISIBLE);
        assertEquals(0, count(books));
        assertEquals(0, count(resources));

        c.pause().stop();
        // Collecting both again must refill the lists and hide both default images.
        collect(BookDataActivity.class, "bookId", "b1", R.id.tv_collect, false);
        collect(VideoOnLineActivity.class, "uuid", "r1", R.id.rl_shoucang_btn, false);
        c.restart().resume();
        waitFor("favourites again", () -> count(books) == 1 && count(resources) == 1);
        assertEquals(View.GONE, noBooks.getVisibility());
        assertEquals(View.GONE, noResources.getVisibility());
    }
}
