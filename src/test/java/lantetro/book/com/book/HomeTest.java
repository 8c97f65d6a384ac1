/*
 * Exercises the home tab of the main screen and the screens it opens, asserting which activity and
 * extras each tap starts. Tests log in and build MainActivity from the intent the login started,
 * then poll with waitFor, since home data arrives asynchronously from the stub server. Buttons are
 * tapped through a helper that sleeps past the click debounce, while list rows are clicked through
 * their adapters. Reflection reaches what the UI cannot: the stub server's in-memory tables, to
 * change a seed row before a screen loads, and the QR scanner's delegate, to deliver a scan
 * without a camera.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.android.volley.RequestQueue.RequestEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lantetro.book.com.book.activites.ADInfoActivity;
import lantetro.book.com.book.activites.BookMuLuActivity;
import lantetro.book.com.book.activites.BookXiangQingActivity;
import lantetro.book.com.book.activites.CategoryBookActivity;
import lantetro.book.com.book.activites.MoreBookActivity;
import lantetro.book.com.book.activites.SaoActivity;
import lantetro.book.com.book.activites.SearchActivity;
import lantetro.book.com.book.activites.VideoOnLineActivity;
import lantetro.book.com.book.activites.ZiXunActivity;
import lantetro.book.com.book.activites.ZixunInfoActivity;
import lantetro.book.com.book.fragment.HomeFragment;
import lantetro.book.com.book.fragment.MineFragment;
import lantetro.book.com.book.fragment.ResourceFragment;
import lantetro.book.com.book.fragment.TextBookFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab: banner, categories, notice and news, recommended books and good resources, my books, tabs, scan, search. */
public class HomeTest extends AppTestBase {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, waitForStarted(loginAs("13800000002"))).setup().get();
    }

    /** Asserts the started activity and its string extras (key, value, ...), and returns the intent. */
    private static Intent started(Activity from, Class<?> cls, String... extras) {
        // Extras come as key and value pairs, so ("bookId", "b1") checks that the extra bookId is
        // "b1"; an odd count fails on the missing value.
        Intent i = waitForStarted(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals(extras[k + 1], i.getStringExtra(extras[k]));
        }
        return i;
    }

    /** A user's tap: xUtils drops a click that comes within 300 ms (real time) of the last one. */
    private static void tap(Activity a, int id) throws InterruptedException {
        // Real time must pass, not looper time, so the thread sleeps just over the 300 ms window.
        Thread.sleep(310);
        a.findViewById(id).performClick();
    }

    private static void nothingStarted(Activity a) {
        // Runs posted work first so a click that would start an activity has done so before the
        // check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(Shadows.shadowOf(a).peekNextStartedActivity());
    }

    private static int count(Activity a, int id) {
        AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
        return v.getAdapter() == null ? 0 : v.getAdapter().getCount();
    }

    private static void tapRow(Activity a, int id, int position) {
        AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
        // A fresh row view, with the position doubling as the id.
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
    }

    private static int children(Activity a, int id) {
        return ((ViewGroup) a.findViewById(id)).getChildCount();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at all, which the app reports as unavailable.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static Fragment shown(MainActivity m) {
        Fragment visible = null;
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            // Only fragments in the main container count; two visible at once fails the assertion,
            // and none gives null.
            if (f != null && f.getId() == R.id.fragment_main && !f.isHidden()) {
                assertNull("one fragment shows", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void bannerTurnsAndOpensALinkAndRejectsANonUrl() throws Exception {
        MainActivity m = main();
        ViewPager pager = (ViewPager) ((ViewGroup) m.findViewById(R.id.banner)).getChildAt(0);
        waitFor("banner", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(0, pager.getCurrentItem());
        // Exactly one autoplay turn happens in 4000 ms of looper time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, pager.getCurrentItem());
        // The second page's link is not a URL and shows a toast, the third starts nothing, and the
        // first opens the ad page with its link.
        pager.getChildAt(1).performClick();
        waitForToast("url链接异常");
        pager.getChildAt(2).performClick();
        nothingStarted(m);
        pager.getChildAt(0).performClick();
        Intent ad = started(m, ADInfoActivity.class, "url", "http://www.textbook-app.example/ad/1.html");
        ADInfoActivity page = Robolectric.buildActivity(ADInfoActivity.class, ad).setup().get();
        // The ad page finishes on back but not on another key.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse("another key leaves the page open", page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void categoriesOpenTheirBooksAndMoreOpensTheGrid() throws Exception {
        MainActivity m = main();
        waitFor("categories", () -> "计算机类".equals(text(m, R.id.tv_major_name1)));
        assertEquals("机械类", text(m, R.id.tv_major_name3));
        tap(m, R.id.iv_major2);
        started(m, CategoryBookActivity.class, "zhuanYeId", "c2", "zhuanYeName", "经济管理类");
        tap(m, R.id.iv_more_major);
        MoreBookActivity more = Robolectric.buildActivity(MoreBookActivity.class, started(m, MoreBookActivity.class)).setup().get();
        // The grid holds all five categories; its fourth cell opens c4.
        waitFor("all categories", () -> count(more, R.id.moreBook_gridView) == 5);
        tapRow(more, R.id.moreBook_gridView, 3);
        started(more, CategoryBookActivity.class, "zhuanYeId", "c4", "zhuanYeName", "医学类");
        // Offline, a category tap shows the network toast and opens nothing.
        offline();
        tap(m, R.id.iv_major1);
        waitForToast("您的网络不可用，请检查网络连接");
        nothingStarted(m);
    }

    /** A table of the stub server's in-memory state (the next test's reset puts the seed back). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> table(String name) throws Exception {
        // StubServer's private field api holds an object whose private field db maps each table
        // name to its rows; the returned list is the live one, so edits reach the server's
        // replies.
        Field api = StubServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object state = api.get(server);
        Field db = state.getClass().getDeclaredField("db");
        db.setAccessible(true);
        return ((Map<String, List<Map<String, Object>>>) db.get(state)).get(name);
    }

    @Test
    public void homeFillsOnlyTheCategorySlotsTheServerHas() throws Exception {
        // Changing the third category's type before home loads leaves the third slot empty, as the
        // assertions show, while the rest of home still loads.
        table("categories").get(2).put("type", "1");
        MainActivity m = main();
        waitFor("two categories", () -> "经济管理类".equals(text(m, R.id.tv_major_name2)));
        assertEquals("", text(m, R.id.tv_major_name3));
        waitFor("good resources", () -> count(m, R.id.lv_good_resource) == 7);
    }

    @Test
    public void noticeAndNewsOpenTheirArticles() throws Exception {
        MainActivity m = main();
        // The notice shows with a prefix, while its intent carries the bare title and the HTML
        // content.
        waitFor("notice", () -> "通知：关于秋季教材征订的通知".equals(text(m, R.id.tv_TongZhi)));
        tap(m, R.id.tv_TongZhi);
        Intent notice = started(m, ZiXunActivity.class, "title", "关于秋季教材征订的通知", "DataContent", "<p>请各位老师于9月1日前完成教材征订。</p>");
        assertEquals("关于秋季教材征订的通知", text(Robolectric.buildActivity(ZiXunActivity.class, notice).setup().get(), R.id.tv_zixun_title));
        // Home lists three news items; the full list opened by more lists four, and its last opens
        // here.
        waitFor("news", () -> count(m, R.id.lv_zixun) == 3);
        tapRow(m, R.id.lv_zixun, 0);
        started(m, ZiXunActivity.class, "title", "教材使用情况调研", "DataContent", "<p>欢迎参与问卷调研。</p>");
        tap(m, R.id.tv_more);
        ZixunInfoActivity all = Robolectric.buildActivity(ZixunInfoActivity.class, started(m, ZixunInfoActivity.class)).setup().get();
        waitFor("all news", () -> count(all, R.id.lv_zixun) == 4);
        tapRow(all, R.id.lv_zixun, 3);
        started(all, ZiXunActivity.class, "title", "职业教育教材建设新进展", "DataContent", "<p>多部新形态教材入选规划教材。</p>");
    }

    @Test
    public void recommendedBooksAndGoodResourcesOpenAndTheHeadingSwitchesTab() throws Exception {
        MainActivity m = main();
        // The four recommended books are child views, not adapter rows.
        waitFor("recommended", () -> children(m, R.id.lin_book_recommend) == 4);
        ((ViewGroup) m.findViewById(R.id.lin_book_recommend)).getChildAt(0).performClick();
        started(m, BookXiangQingActivity.class, "bookId", "b1", "bookName", "Java程序设计");
        waitFor("good resources", () -> count(m, R.id.lv_good_resource) == 7);
        tapRow(m, R.id.lv_good_resource, 1);
        Intent r = started(m, VideoOnLineActivity.class, "uuid", "r2", "titleName", "搭建开发环境微课", "resourceType", "1");
        // Back before the first reply (held back until then): no reply of the screen's requests may reach it.
        Set<Object> pending = ConcurrentHashMap.newKeySet();
        // Tracks each request on the app's queue, added when queued and removed when finished; the
        // set is concurrent since events may come from worker threads.
        App.getHttpQueue().addRequestEventListener((q, event) -> {
            if (event == RequestEvent.REQUEST_QUEUED) pending.add(q); else if (event == RequestEvent.REQUEST_FINISHED) pending.remove(q);
        });
        ActivityController<VideoOnLineActivity> v = Robolectric.buildActivity(VideoOnLineActivity.class, r);
        whileInFlight("", v::setup, () -> v.pause().stop().destroy());
        // The queue must drain before the test goes on, so late replies arrive within this test.
        waitFor("replies", pending::isEmpty);
        // The heading switches to the resource tab and leaves only that tab selected.
        tap(m, R.id.tv_more_btn);
        waitFor("resource tab", () -> shown(m) instanceof ResourceFragment);
        assertTrue(m.findViewById(R.id.tv_resource).isSelected());
        assertFalse(m.findViewById(R.id.tv_home_page).isSelected());
    }

    @Test
    public void myBooksShowTheEmptyRowThenTheCollectedBookThenTheEmptyRowAgain() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, waitForStarted(loginAs("13800000002"))).setup();
        MainActivity m = c.get();
        // With nothing collected, my books shows its empty row of three children.
        waitFor("empty row", () -> m.findViewById(R.id.ll_my_book_title).isShown() && children(m, R.id.lin_my_book) == 3);
        Intent i = new Intent().putExtra("bookId", "b2").putExtra("bookName", "计算机网络基础");
        BookMuLuActivity book = Robolectric.buildActivity(BookMuLuActivity.class, i).setup().get();
        waitFor("book", () -> "收藏".equals(text(book, R.id.tv_collect)));
        tap(book, R.id.tv_collect);
        waitForToast("收藏成功");
        // My books reload when the main screen resumes, now showing the one collected book.
        c.pause().resume();
        waitFor("my book", () -> children(m, R.id.lin_my_book) == 1);
        ((ViewGroup) m.findViewById(R.id.lin_my_book)).getChildAt(0).performClick();
        started(m, BookMuLuActivity.class, "bookId", "b2", "bookName", "计算机网络基础");
        // Tapping collect again on the same contents screen uncollects the book.
        tap(book, R.id.tv_collect);
        waitForToast("已取消收藏");
        c.pause().resume();
        waitFor("empty row again", () -> children(m, R.id.lin_my_book) == 3);
    }

    @Test
    public void emptyMyBooksRowLeadsToTheTextbookTab() throws Exception {
        MainActivity m = main();
        waitFor("empty row", () -> children(m, R.id.lin_my_book) == 3);
        ((ViewGroup) m.findViewById(R.id.lin_my_book)).getChildAt(1).performClick();
        waitFor("textbook tab", () -> shown(m) instanceof TextBookFragment);
        assertTrue(m.findViewById(R.id.tv_textbook).isSelected());
        assertFalse(m.findViewById(R.id.tv_home_page).isSelected());
    }

    @Test
    public void tabsShowTheirFragmentAndBackTwiceWithin2sLeaves() throws Exception {
        MainActivity m = main();
        int[] tabs = {R.id.tv_textbook, R.id.tv_resource, R.id.tv_mine, R.id.tv_home_page};
        Class<?>[] frags = {TextBookFragment.class, ResourceFragment.class, MineFragment.class, HomeFragment.class};
        // Each click must show its tab's fragment and leave only that tab selected; the last
        // returns to home.
        for (int t = 0; t < tabs.length; t++) {
            m.findViewById(tabs[t]).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(frags[t].isInstance(shown(m)));
            for (int id : tabs) {
                assertEquals(id == tabs[t], m.findViewById(id).isSelected());
            }
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        m.dispatchKeyEvent(back);
        waitForToast("再按一次退出应用");
        assertFalse(m.isFinishing());
        // Waiting 2.3 s lets the 2 s window lapse, so the next press counts as a first again;
        // clearing toasts lets its own toast be seen.
        Thread.sleep(2300);
        ShadowToast.reset();
        m.dispatchKeyEvent(back);
        waitForToast("再按一次退出应用");
        assertFalse(m.isFinishing());
        // A second press inside the window finishes the screen.
        m.dispatchKeyEvent(back);
        assertTrue(m.isFinishing());
    }

    private static void scan(SaoActivity sao, String text) throws Exception {
        // QRCodeView's private delegate receives the text directly, as a camera decode would
        // deliver it.
        Field f = QRCodeView.class.getDeclaredField("mDelegate");
        f.setAccessible(true);
        ((QRCodeView.Delegate) f.get(sao.findViewById(R.id.zxingview))).onScanQRCodeSuccess(text);
    }

    @Test
    public void scanOpensTheResourceOfOurCodeAndRejectsAnother() throws Exception {
        MainActivity m = main();
        tap(m, R.id.iv_saoma);
        Intent i = started(m, SaoActivity.class);
        SaoActivity other = Robolectric.buildActivity(SaoActivity.class, i).setup().get();
        // A bare uuid and a link on another host are both refused with a toast and start nothing.
        scan(other, "r2");
        waitForToast("请扫描与本软件有关的二维码");
        ShadowToast.reset();
        scan(other, "http://www.example.com/resource?uuid=r2");
        waitForToast("请扫描与本软件有关的二维码");
        nothingStarted(other);
        // A fresh scan screen takes the accepted code, opens the resource and finishes.
        SaoActivity ours = Robolectric.buildActivity(SaoActivity.class, i).setup().get();
        scan(ours, "http://www.qr.example/resource.html?uuid=r2");
        VideoOnLineActivity v = Robolectric.buildActivity(VideoOnLineActivity.class, started(ours, VideoOnLineActivity.class, "uuid", "r2")).setup().get();
        waitFor("resource", () -> "搭建开发环境微课".equals(text(v, R.id.tv_resourceName)));
        assertTrue(ours.isFinishing());
    }

    @Test
    public void homeShowsItsCachedRepliesWhenTheServerIsUnreachable() throws Exception {
        MainActivity m = main();
        // A first full load is needed so there are replies to fall back on.
        waitFor("categories", () -> "计算机类".equals(text(m, R.id.tv_major_name1)) && count(m, R.id.lv_good_resource) == 7);
        // Inside the block the server is unreachable: a new main screen shows the network toast,
        // then the cached categories and resources, with the notice hidden.
        whileUnreachable("", () -> {
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitForToast("网络不给力");
            waitFor("cached", () -> "计算机类".equals(text(again, R.id.tv_major_name1)) && count(again, R.id.lv_good_resource) == 7);
            assertEquals(View.GONE, again.findViewById(R.id.tv_TongZhi).getVisibility());
        });
    }

    @Test
    public void searchFillsBothTabsAndOpensWhatItFound() throws Exception {
        MainActivity m = main();
        tap(m, R.id.rl_search);
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, started(m, SearchActivity.class)).setup().get();
        ((EditText) s.findViewById(R.id.edt_search)).setText("java");
        tap(s, R.id.tv_search);
        // The query finds one book and two resources, filling both tabs.
        waitFor("found", () -> count(s, R.id.lv_my_shoucang_book) == 1 && count(s, R.id.lv_my_shoucang_resource) == 2);
        tapRow(s, R.id.lv_my_shoucang_book, 0);
        started(s, BookMuLuActivity.class, "bookId", "b1", "bookName", "Java程序设计");
        // Clearing empties the box; searching with it empty must keep the previous results,
        // checked after half a second and an idle.
        tap(s, R.id.iv_clear);
        assertEquals("", text(s, R.id.edt_search));
        tap(s, R.id.tv_search);
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("an empty query searches nothing", 1, count(s, R.id.lv_my_shoucang_book));
        // The strip's second child is the resource tab; clicking it moves the pager to page 1.
        TextView resourceTab = (TextView) ((ViewGroup) s.findViewById(R.id.pagerSlidingTab)).getChildAt(1);
        assertEquals("资源", resourceTab.getText().toString());
        resourceTab.performClick();
        assertEquals(1, ((ViewPager) s.findViewById(R.id.viewPager)).getCurrentItem());
        // The second found resource opens its screen with uuid, title and type 3.
        tapRow(s, R.id.lv_my_shoucang_resource, 1);
        started(s, VideoOnLineActivity.class, "uuid", "r4", "titleName", "Java发展简史", "resourceType", "3");
    }
}
