/*
 * Drives the app's textbook screens end to end under Robolectric: most tests log a user in, build
 * the main screen, tap through tabs, filters and lists, and check the rows, toasts, dialogs and
 * started intents that result. The helpers share one pattern: act with click or tapRow, then poll
 * with waitFor until a row count, toast or view state appears. The next screen is built from the
 * intent the previous one started. Clicks go through pause, whose static lastTap is shared by
 * every test in the run. settle waits out loading dialogs before a test acts on a screen whose
 * replies may still be arriving.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lantetro.book.com.book.activites.BookDataActivity;
import lantetro.book.com.book.activites.BookMuLuActivity;
import lantetro.book.com.book.activites.BookXiangQingActivity;
import lantetro.book.com.book.activites.CategoryBookActivity;
import lantetro.book.com.book.activites.EditUserinfoActivity;
import lantetro.book.com.book.activites.MoreBookActivity;
import lantetro.book.com.book.activites.MyOrdersActivity;
import lantetro.book.com.book.activites.ResourceListActivity;
import lantetro.book.com.book.activites.SearchActivity;
import lantetro.book.com.book.activites.VideoOnLineActivity;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.dialog.LoadingDialog;
import lantetro.book.com.book.service.DownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Textbooks: the textbook tab, a category, a book's detail, catalogue, chapter resources and content. */
public class TextbookTest extends AppTestBase {

    private static MainActivity main(String phone, String uid) {
        // The login is spaced like a tap, and MainActivity is built only once the app's uid equals
        // the expected one, so the screen is set up after the login has taken effect.
        pause();
        loginAs(phone);
        waitFor("login of " + phone, () -> uid.equals(App.getUid()));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent started(Activity from, Class<?> cls) {
        // Fails unless the intent `from` started targets cls, so each navigation step is checked
        // before the next screen is built from it.
        Intent i = waitForStarted(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // setup runs create, start and resume with the very intent the source started, so its
        // extras reach the new screen as they would in the app.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** A finger drag on the SpringView (dy > 0 down). */
    private static void drag(SpringView sv, int dy) {
        // All five events share the down time t and are 20 ms apart, with x fixed at the view's
        // centre and y offset from its middle.
        long t = SystemClock.uptimeMillis();
        // For dy = 600 the offsets are 0, 40, 300, 600, 600; for dy = -200 they are 0, -40, -100,
        // -200, -200, because signum keeps the first step at 40 px whatever the size.
        int[] ys = {0, Integer.signum(dy) * 40, dy / 2, dy, dy};
        for (int i = 0; i < 5; i++) {
            // Index 0 is the down, index 4 the up at the final offset, and the three in between
            // are moves.
            int act = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, act, sv.getWidth() / 2f, sv.getHeight() / 2f + ys[i], 0);
            sv.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Drags the list to its end as a finger would, then pulls on: dir -1 up (load more), 1 down (refresh). */
    private static void pull(Activity a, int springId, int dir) {
        SpringView sv = (SpringView) a.findViewById(springId);
        // The list is taken to be the SpringView's last child, so any header or footer views must
        // come before it.
        View list = sv.getChildAt(sv.getChildCount() - 1);
        // With dir -1 this asks whether the list can still scroll towards its end. Up to five 200
        // px drags move it there, idling the main looper after each so the scroll is applied. If
        // it is still not at the end after five drags, the pull happens anyway.
        for (int i = 0; i < 5 && list.canScrollVertically(-dir); i++) {
            drag(sv, dir * 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final 600 px drag goes past the end, which is the gesture SpringView treats as a
        // pull.
        drag(sv, dir * 600);
    }

    private static View v(Object on, int id) {
        // Anything that is neither a Dialog nor an Activity fails with a ClassCastException.
        return on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((Activity) on).findViewById(id);
    }

    private static String txt(Object on, int id) {
        return ((TextView) v(on, id)).getText().toString();
    }

    private static AdapterView<?> list(Activity a, int id) {
        return (AdapterView<?>) v(a, id);
    }

    private static int count(Activity a, int id) {
        AdapterView<?> v = list(a, id);
        // A missing adapter counts as 0 rows, so waiting works before the screen has set one.
        return v.getAdapter() == null ? 0 : v.getAdapter().getCount();
    }

    private static void rows(Activity a, int id, int n) {
        // The wait ends only on an exact count, so a list that grows past n never matches.
        waitFor(n + " rows", () -> count(a, id) == n);
    }

    /**
     * Starts at 0, so the first pause of the run returns at once; later tests inherit the value
     * left by earlier ones.
     */
    private static long lastTap;

    /** xUtils drops a tap that comes within 300 ms of the last one: taps are spaced as a user's are. */
    private static void pause() {
        // 350 ms leaves a 50 ms margin over the 300 ms window, measured on the wall clock from the
        // previous tap.
        long due = lastTap + 350;
        waitFor("a pause between taps", () -> System.currentTimeMillis() >= due);
        // Recorded after the wait, so the next tap is measured from this one.
        lastTap = System.currentTimeMillis();
    }

    private static void click(Object on, int id) {
        pause();
        v(on, id).performClick();
    }

    private static View row(AdapterView<?> v, int pos) {
        // Builds a fresh row with no convertView, so it reflects the adapter's data at that
        // position and carries the listeners getView attaches, not the view on screen.
        return v.getAdapter().getView(pos, null, v);
    }

    /** The texts of views of a list's row, joined by spaces. */
    private static String rowText(Activity a, int listId, int pos, int... ids) {
        // Every id must name a TextView in the row; tv_type, tv_number and tv_name give, for
        // example, "样书 x1 Java程序设计".
        View r = row(list(a, listId), pos);
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() > 0 ? " " : "").append(((TextView) r.findViewById(id)).getText());
        }
        return b.toString();
    }

    private static void tapRow(Activity a, int listId, int pos) {
        AdapterView<?> v = list(a, listId);
        // Passes the built row, its position and the adapter's item id, so the list's
        // OnItemClickListener fires as it would for a real tap.
        v.performItemClick(row(v, pos), pos, v.getAdapter().getItemId(pos));
    }

    /** Opens a filter's pop-up and taps its row (0 is the "all" header). */
    private static void filter(Activity a, int barId, int position) {
        // The latest pop-up is taken before the click, so the check below proves the click opened
        // a new one rather than finding an older one still recorded.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(a, barId);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a new pop-up", p != before && p.isShowing());
        ListView lv = (ListView) p.getContentView();
        // The position also serves as the id, so a header at 0 is counted like any other row.
        lv.performItemClick(row(lv, position), position, position);
    }

    /** Waits for a toast shown since the test (or the last reset) began, even if another came after it. */
    private static void toast(String text) {
        // showedToast looks at every toast since the last reset. That is why tests call
        // ShadowToast.reset before they expect the same text again.
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    private static void settle() {
        // Checks every dialog shown so far, not only the latest, and waits until none of the
        // LoadingDialogs is still showing.
        waitFor("replies", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    private static void download(Activity b, int pos) {
        // The button belongs to a freshly built row, so its click runs the listener getView set
        // for that position.
        row(list(b, R.id.lv_type_resource), pos).findViewById(R.id.btn_download).performClick();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once when the last tap did not leave a dialog open.
        assertTrue(d.isShowing());
        return d;
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network, leaving the app with no connection; otherwise
        // a connected network of that type, such as TYPE_WIFI, is installed.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The BookDB download rows: resource id, name, state. */
    private static String downloads() throws Exception {
        List<String> out = new ArrayList<>();
        List<DownloadEntity> l = BookDB.db.selector(DownloadEntity.class).findAll();
        // A null result is treated as an empty table, so no rows print as "[]"; each row prints as
        // "videoId name state".
        for (DownloadEntity e : l == null ? new ArrayList<DownloadEntity>() : l) {
            out.add(e.getVideoId() + " " + e.getName() + " " + e.getDownloadState());
        }
        return out.toString();
    }

    /** The textbook tab, then the first book's detail screen. */
    private static BookXiangQingActivity detail(MainActivity m) {
        click(m, R.id.tv_textbook);
        // The textbook tab must show six books; the first one is opened, and its name must be
        // filled in before its other requests are waited out.
        rows(m, R.id.gv_textbook, 6);
        tapRow(m, R.id.gv_textbook, 0);
        BookXiangQingActivity d = open(m, BookXiangQingActivity.class);
        waitFor("detail", () -> !text(d, R.id.tv_book_name).isEmpty());
        settle();
        return d;
    }

    /** 样书索取 on a book's detail screen, confirmed. */
    private static void requestSample(BookXiangQingActivity d) {
        click(d, R.id.tv_yangshu);
        // The confirm dialog is the latest one shown after the tap.
        click(dialog(), R.id.tv_ok);
        toast("订书成功");
    }

    /** The mine tab's 我的订单, once it lists n orders. */
    private static MyOrdersActivity myOrders(MainActivity m, int n) {
        click(m, R.id.tv_mine);
        // The mine tab's entry view is waited for before it is clicked, since it exists only after
        // the tab has switched.
        waitFor("mine tab", () -> m.findViewById(R.id.tv_mine_order) != null);
        click(m, R.id.tv_mine_order);
        MyOrdersActivity orders = open(m, MyOrdersActivity.class);
        rows(orders, R.id.lv_my_order, n);
        return orders;
    }

    /** Home's search for "Java", then the found book's catalogue. */
    private static BookMuLuActivity catalogue() {
        // As user u2, the search for "Java" must give exactly one hit, and that book's catalogue
        // must start with ten chapters.
        MainActivity m = main("13800000002", "u2");
        click(m, R.id.rl_search);
        SearchActivity s = open(m, SearchActivity.class);
        ((EditText) v(s, R.id.edt_search)).setText("Java");
        click(s, R.id.tv_search);
        rows(s, R.id.lv_my_shoucang_book, 1);
        tapRow(s, R.id.lv_my_shoucang_book, 0);
        BookMuLuActivity c = open(s, BookMuLuActivity.class);
        rows(c, R.id.listView, 10);
        return c;
    }

    @Test
    public void textbookTabPagesFiltersAndOpensABook() throws Exception {
        MainActivity m = main("13800000002", "u2");
        click(m, R.id.tv_textbook);
        rows(m, R.id.gv_textbook, 6);
        settle();
        // The first load-more runs inside whileUnreachable and must bring the toast "网络不给力".
        // Repeated afterwards, it grows the grid from 6 to 8 books, and a pull-down refresh
        // returns it to the first page of 6.
        whileUnreachable("", () -> {
            pull(m, R.id.springView, -1);
            toast("网络不给力");
        });
        pull(m, R.id.springView, -1);
        rows(m, R.id.gv_textbook, 8);
        pull(m, R.id.springView, 1);
        rows(m, R.id.gv_textbook, 6);

        // Row 0 of each filter is the "all" header: education row 1 leaves 2 books, major row 6
        // leaves none, major row 0 restores the 2, and publisher row 3 narrows them to 1.
        filter(m, R.id.lin_xueLi, 1);
        rows(m, R.id.gv_textbook, 2);
        assertEquals("本科", text(m, R.id.tv_xueLi));
        filter(m, R.id.lin_zhuanYe, 6);
        toast("没有相关书籍");
        assertEquals(0, count(m, R.id.gv_textbook));
        filter(m, R.id.lin_zhuanYe, 0);
        rows(m, R.id.gv_textbook, 2);
        filter(m, R.id.lin_publisher, 3);
        rows(m, R.id.gv_textbook, 1);
        assertEquals("市场营销学", rowText(m, R.id.gv_textbook, 0, R.id.tv_name));

        tapRow(m, R.id.gv_textbook, 0);
        Intent i = started(m, BookXiangQingActivity.class);
        // The remaining book's id and name travel to the detail screen as the extras bookId and
        // bookName.
        assertEquals("b4", i.getStringExtra("bookId"));
        assertEquals("市场营销学", i.getStringExtra("bookName"));
    }

    @Test
    public void categoryFromMoreBooksListsAndFiltersThatMajor() {
        MainActivity m = main("13800000002", "u2");
        click(m, R.id.iv_more_major);
        MoreBookActivity more = open(m, MoreBookActivity.class);
        // The more-books grid lists 5 majors; the first opens a category screen whose major label
        // is already set, with 3 books.
        rows(more, R.id.moreBook_gridView, 5);
        tapRow(more, R.id.moreBook_gridView, 0);
        CategoryBookActivity c = open(more, CategoryBookActivity.class);
        assertEquals("计算机类", text(c, R.id.tv_zhuanYe));
        rows(c, R.id.categoryBook_listView, 3);
        settle();

        // Resource row 2 leaves 2 books, education row 1 empties the list with a toast, and
        // education row 0 brings the 2 back.
        filter(c, R.id.lin_ziYuan, 2);
        rows(c, R.id.categoryBook_listView, 2);
        assertEquals("计算机网络基础", rowText(c, R.id.categoryBook_listView, 0, R.id.tv_name));
        filter(c, R.id.lin_xueLi, 1);
        toast("没有相关资源");
        assertEquals(0, count(c, R.id.categoryBook_listView));
        filter(c, R.id.lin_xueLi, 0);
        rows(c, R.id.categoryBook_listView, 2);

        tapRow(c, R.id.categoryBook_listView, 1);
        Intent i = started(c, BookXiangQingActivity.class);
        assertEquals("b8", i.getStringExtra("bookId"));
    }

    @Test
    public void bookDetailOrderAndSampleArriveInMyOrders() {
        MainActivity m = main("13800000001", "u1");
        // User u1 is shown the order row that is hidden for u2 in orderingChecksTheUser.
        BookXiangQingActivity d = detail(m);
        assertEquals("Java程序设计", text(d, R.id.tv_book_name));
        assertEquals("39.80", text(d, R.id.tv_book_money));
        assertEquals(View.VISIBLE, v(d, R.id.rl_dingshu).getVisibility());

        click(d, R.id.tv_dingshu);
        Dialog order = dialog();
        ((EditText) v(order, R.id.edt_booknum)).setText("0");
        click(order, R.id.tv_ok);
        toast("请输入有效数量");
        assertTrue(order.isShowing());
        ShadowToast.reset();
        ((EditText) v(order, R.id.edt_booknum)).setText("99999999999");
        click(order, R.id.tv_ok);
        toast("请输入有效数量");
        assertTrue(order.isShowing());
        ((EditText) v(order, R.id.edt_booknum)).setText("3");
        click(order, R.id.tv_ok);
        toast("订书成功");
        settle();
        // Reset so that requestSample's success toast, which has the same text as the order's,
        // must be newly shown.
        ShadowToast.reset();
        requestSample(d);

        MyOrdersActivity orders = myOrders(m, 2);
        // The sample, made last, is listed first, and the order for 3 copies comes second.
        assertEquals("样书 x1 Java程序设计", rowText(orders, R.id.lv_my_order, 0, R.id.tv_type, R.id.tv_number, R.id.tv_name));
        assertEquals("订书 x3 Java程序设计", rowText(orders, R.id.lv_my_order, 1, R.id.tv_type, R.id.tv_number, R.id.tv_name));

        // The detail screen still works after My Orders was opened from the main screen, and it
        // leads to the book's content screen for b1.
        click(d, R.id.tv_into_book);
        Intent i = started(d, BookDataActivity.class);
        assertEquals("b1", i.getStringExtra("bookId"));
    }

    @Test
    public void orderingChecksTheUser() {
        // The order row is hidden for u2; the other users each meet a different check when they
        // order or request a sample.
        assertEquals(View.GONE, detail(main("13800000002", "u2")).findViewById(R.id.rl_dingshu).getVisibility());

        BookXiangQingActivity d = detail(main("13800000061", "u61"));
        click(d, R.id.tv_dingshu);
        Dialog rejected = dialog();
        // The rejection dialog's ok button leads to the user-info editor, which open checks.
        assertTrue(txt(rejected, R.id.tv_info).contains("审核未通过"));
        click(rejected, R.id.btn_ok);
        open(d, EditUserinfoActivity.class);

        d = detail(main("13800000062", "u62"));
        click(d, R.id.tv_yangshu);
        // This user's sample request is refused with a toast and opens no dialog.
        toast("身份审核中，请耐心等待");

        MainActivity m = main("13800000063", "u63");
        d = detail(m);
        click(d, R.id.tv_yangshu);
        Dialog incomplete = dialog();
        assertEquals("用户信息不完善", txt(incomplete, R.id.tv_title));
        click(incomplete, R.id.tv_ok);
        EditUserinfoActivity e = open(d, EditUserinfoActivity.class);
        ((EditText) v(e, R.id.tv_real_name)).setText("孙明");
        // Submitting only the name is refused; the address and postcode must also be filled before
        // the edit succeeds.
        click(e, R.id.tv_submit);
        toast("请完善信息");
        ((EditText) v(e, R.id.tv_address)).setText("示范路3号");
        ((EditText) v(e, R.id.tv_youbian)).setText("100000");
        click(e, R.id.tv_submit);
        toast("资料编辑成功");

        // With the profile completed, the same user's sample request goes through and becomes
        // their only order.
        requestSample(detail(m));
        MyOrdersActivity orders = myOrders(m, 1);
        assertEquals("样书 x1 Java程序设计", rowText(orders, R.id.lv_my_order, 0, R.id.tv_type, R.id.tv_number, R.id.tv_name));
    }

    @Test
    public void catalogueShowsChaptersCollectsAndOpensHotPicks() throws Exception {
        BookMuLuActivity c = catalogue();
        assertEquals("Java程序设计", text(c, R.id.tv_book_name));
        // The more row is shown while chapters remain; loading them grows the list from 10 to 12
        // and hides it.
        assertEquals(View.VISIBLE, v(c, R.id.lin_more).getVisibility());
        click(c, R.id.lin_more);
        rows(c, R.id.listView, 12);
        assertEquals(View.GONE, v(c, R.id.lin_more).getVisibility());
        assertEquals("多线程", rowText(c, R.id.listView, 10, R.id.tv_name));

        // The collect button stays disabled until its state has loaded, so the text is read only
        // once it is enabled.
        waitFor("collect state", () -> c.findViewById(R.id.tv_collect).isEnabled());
        assertEquals("收藏", text(c, R.id.tv_collect));
        click(c, R.id.tv_collect);
        toast("收藏成功");
        assertEquals("已收藏", text(c, R.id.tv_collect));
        // A second catalogue built from the same intent must load the stored collected state, and
        // uncollecting there turns it back.
        ActivityController<BookMuLuActivity> second = Robolectric.buildActivity(BookMuLuActivity.class, c.getIntent()).setup();
        BookMuLuActivity again = second.get();
        waitFor("stored collect", () -> again.findViewById(R.id.tv_collect).isEnabled());
        assertEquals("已收藏", text(again, R.id.tv_collect));
        click(again, R.id.tv_collect);
        toast("已取消收藏");
        assertEquals("收藏", text(again, R.id.tv_collect));

        // Starts recorded earlier are cleared, so the null check below sees only what the offline
        // tap started.
        shadowOf(c).clearNextStartedActivities();
        network(-1);
        tapRow(c, R.id.listView, 1);
        toast("您的网络不可用，请检查网络连接");
        assertNull(shadowOf(c).getNextStartedActivity());
        // With WiFi back, the same row opens chapter b1-1 of book b1.
        network(ConnectivityManager.TYPE_WIFI);
        tapRow(c, R.id.listView, 1);
        Intent ch = started(c, ResourceListActivity.class);
        assertEquals("b1-1", ch.getStringExtra("muluId"));
        assertEquals("b1", ch.getStringExtra("bookId"));

        // A hot-picks grid of 4 books on the second screen opens another catalogue for one of b2
        // to b8 and finishes the current screen.
        rows(again, R.id.gridView, 4);
        tapRow(again, R.id.gridView, 0);
        Intent hot = started(again, BookMuLuActivity.class);
        assertTrue(hot.getStringExtra("bookId").matches("b[2-8]"));
        assertTrue(again.isFinishing());
        ActivityController<BookMuLuActivity> picked = Robolectric.buildActivity(BookMuLuActivity.class, hot);
        // The finished screen is paused before the new one is created, as Android orders these
        // steps.
        second.pause();
        whileInFlight("", picked::setup, () -> second.stop().destroy()); // as Android: the finished screen goes after the new one's create
        // More than two chapters, with the picked book's name in the header, show that the new
        // screen loaded its own book.
        waitFor("the picked book's chapters", () -> count(picked.get(), R.id.listView) > 2);
        assertEquals(hot.getStringExtra("bookName"), text(picked.get(), R.id.tv_book_name));
        settle();
    }

    /** Opens the screen with its requests held back, pauses and resumes it, then lets the replies come. */
    private static <T extends Activity> T pausedWhileLoading(Class<T> cls, Intent i) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(cls, i);
        whileInFlight("", c::setup, () -> c.pause().resume());
        // get returns the same activity through every lifecycle step, so the caller can wait on
        // its views.
        return c.get();
    }

    @Test
    public void bookScreensPausedWhileLoadingShowTheirRepliesOnResume() throws Exception {
        // The screens are built straight from one intent for book b1 after a plain login, without
        // going through the main screen.
        loginAs("13800000002");
        Intent book = new Intent().putExtra("bookId", "b1").putExtra("bookName", "Java程序设计");
        BookMuLuActivity c = pausedWhileLoading(BookMuLuActivity.class, book);
        rows(c, R.id.listView, 10);
        settle();
        BookXiangQingActivity d = pausedWhileLoading(BookXiangQingActivity.class, book);
        waitFor("detail", () -> "Java程序设计".equals(text(d, R.id.tv_book_name)));
        settle();
        BookDataActivity b = pausedWhileLoading(BookDataActivity.class, book);
        rows(b, R.id.listView, 8);
        settle();
    }

    @Test
    public void chapterResourcesOpenTheResource() {
        BookMuLuActivity c = catalogue();
        // Chapter row 1 lists 4 resources, and a load-more adds none, bringing the toast "没有更多了".
        tapRow(c, R.id.listView, 1);
        ResourceListActivity r = open(c, ResourceListActivity.class);
        rows(r, R.id.lv_resource, 4);
        assertEquals("搭建开发环境微课", rowText(r, R.id.lv_resource, 1, R.id.tv_resource_name));
        settle();
        pull(r, R.id.springView, -1);
        toast("没有更多了");
        assertEquals(4, count(r, R.id.lv_resource));
        tapRow(r, R.id.lv_resource, 1);
        Intent v = started(r, VideoOnLineActivity.class);
        // The resource's uuid, title and type "1" are passed on to the online video screen.
        assertEquals("r2", v.getStringExtra("uuid"));
        assertEquals("搭建开发环境微课", v.getStringExtra("titleName"));
        assertEquals("1", v.getStringExtra("resourceType"));

        // The catalogue is still usable; chapter row 3 has no resources, so its screen shows the
        // empty view and an empty list.
        tapRow(c, R.id.listView, 3);
        ResourceListActivity empty = open(c, ResourceListActivity.class);
        waitFor("no resources", () -> v(empty, R.id.tv_no_resource).getVisibility() == View.VISIBLE);
        assertEquals(0, count(empty, R.id.lv_resource));
    }

    @Test
    public void bookContentCatalogueAndOtherResourcesDownload() throws Exception {
        // Book b1's content catalogue grows from 8 to 10 chapters after the more row, and row 9
        // maps to chapter b1-10.
        MainActivity m = main("13800000001", "u1");
        BookXiangQingActivity d = detail(m);
        click(d, R.id.tv_into_book);
        BookDataActivity b = open(d, BookDataActivity.class);
        assertEquals("Java程序设计", text(b, R.id.tv_titleName));
        rows(b, R.id.listView, 8);
        click(b, R.id.lin_more);
        rows(b, R.id.listView, 10);
        tapRow(b, R.id.listView, 9);
        Intent ch = started(b, ResourceListActivity.class);
        assertEquals("b1-10", ch.getStringExtra("muluId"));
        assertEquals("b1", ch.getStringExtra("bookId"));

        // The other-resources tab shows 2 types with 6 resources, and a load-more brings the list
        // to 7.
        click(b, R.id.tv_tab_other);
        rows(b, R.id.lv_type, 2);
        rows(b, R.id.lv_type_resource, 6);
        settle();
        pull(b, R.id.sp_type_resource, -1);
        rows(b, R.id.lv_type_resource, 7);

        // With no active network, the first download asks about the non-WiFi environment, and
        // cancelling it stores nothing.
        download(b, 0);
        Dialog ask = dialog();
        assertTrue(txt(ask, R.id.tv_info).contains("非WIFI环境"));
        click(ask, R.id.btn_canel);
        assertEquals("[]", downloads());
        // After App.setWifiOr4G(true), the dialog mentions the data switch, and confirming it
        // starts DownloadService with action downloadStart for o1.
        App.setWifiOr4G(true);
        download(b, 0);
        ask = dialog();
        assertTrue(txt(ask, R.id.tv_info).contains("数据流量开关"));
        click(ask, R.id.btn_ok);
        toast("正在下载，可去我的下载中查看");
        // getNextStartedService consumes this intent, so the later null check sees only services
        // started after it.
        Intent service = shadowOf(b).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("downloadStart", service.getAction());
        assertEquals("o1", service.getStringExtra("videoId"));
        network(ConnectivityManager.TYPE_WIFI);
        // On WiFi, row 6 is queued without starting the service, and the table then holds o1 and
        // o9 with their stored states.
        download(b, 6);
        toast("成功加入下载列表");
        assertNull(shadowOf(b).getNextStartedService());
        assertEquals("[o1 第一章课件 1, o9 第七章课件 3]", downloads());
        // A second download of row 0 is refused and leaves the table unchanged.
        download(b, 0);
        toast("不可重复下载");
        assertEquals("[o1 第一章课件 1, o9 第七章课件 3]", downloads());

        // Pulling on the type list brings the resources back to 6, and type row 1 narrows them to
        // a single resource.
        pull(b, R.id.sp_type, -1);
        rows(b, R.id.lv_type_resource, 6);
        tapRow(b, R.id.lv_type, 1);
        rows(b, R.id.lv_type_resource, 1);
        assertEquals("Java编码规范", rowText(b, R.id.lv_type_resource, 0, R.id.tv_name));
    }

    @Test
    public void aBookWithoutOtherResourcesSaysSo() {
        // Built straight from an intent for b3, without a login; the empty view must appear and
        // the type list must have no rows.
        BookDataActivity b = Robolectric.buildActivity(BookDataActivity.class, new Intent().putExtra("bookId", "b3")).setup().get();
        waitFor("no categories", () -> v(b, R.id.tv_no_type).getVisibility() == View.VISIBLE);
        assertEquals(0, count(b, R.id.lv_type));
    }
}
