/*
 * Robolectric tests for the mine tab and the screens it leads to. Each test logs in with a fixture
 * phone number, builds MainActivity and switches to the mine tab. It then follows every click by
 * reading the started intent and building the target activity by hand, because Robolectric only
 * records activity starts. Results are handed back with receiveResult, and post() talks to the
 * server directly to seed data or read it back. Tests that switch accounts clear the login state
 * first, and the field `main` keeps the last MainActivity controller so a test can pause and
 * resume it.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lantetro.book.com.book.activites.*;
import lantetro.book.com.book.bean.MajorBean;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: the tab, profile, orders, messages, answers, grades and settings. */
public class MineTest extends AppTestBase {
    /**
     * Two fixture accounts. Other tests pass further numbers to mine() to reach teachers in other
     * identity-review states. The student's local user row has id u2, and orders posted for user
     * u1 show up for the teacher.
     */
    private static final String TEACHER = "13800000001", STUDENT = "13800000002";
    private ActivityController<MainActivity> main;

    /**
     * Builds MainActivity from the intent that loginAs leads to, then clicks the tab. The wait
     * ends only when the name view can be found, so later lookups on the tab don't hit null. The
     * controller is stored in `main` as a side effect.
     */
    private MainActivity mine(String phone) {
        main = Robolectric.buildActivity(MainActivity.class, waitForStarted(loginAs(phone))).setup();
        click(main.get().findViewById(R.id.tv_mine));
        waitFor("mine tab", () -> main.get().findViewById(R.id.tv_mine_name) != null);
        return main.get();
    }

    /**
     * Checks that the click started cls and then builds that activity from the same intent, so its
     * extras arrive as in a real launch. setup() runs it through create, start and resume. The
     * controller is returned so callers can pause and resume it.
     */
    private static <T extends Activity> ActivityController<T> start(Activity from, int id, Class<T> cls) {
        click(from.findViewById(id));
        Intent intent = waitForStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) { return start(from, id, cls).get(); }

    /**
     * The settings screen is always reached as the student.
     */
    private SetingActivity settings() { return open(mine(STUDENT), R.id.tv_mine_setting, SetingActivity.class); }

    /**
     * This is the most recent dialog of the whole test, not of one screen. It can still be an
     * older dialog, which is why the cache test compares instances.
     */
    private static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /**
     * Looks for the question anywhere in the dialog's view tree before pressing its OK button. If
     * no dialog was shown, dialog() is null and this throws.
     */
    private static void confirm(String question) {
        assertTrue(shows(dialog().getWindow().getDecorView(), question));
        click(dialog().findViewById(R.id.btn_ok));
    }

    /**
     * Returns 0 while the list has no adapter yet, so polling callers can start before the data
     * arrives.
     */
    private static int count(Activity a, int listId) {
        Adapter ad = ((ListView) a.findViewById(listId)).getAdapter();
        return ad == null ? 0 : ad.getCount();
    }

    /**
     * True for both INVISIBLE and GONE.
     */
    private static boolean hidden(Activity a, int id) { return a.findViewById(id).getVisibility() != View.VISIBLE; }

    /**
     * Inflates row 0 through the adapter with no convertView or parent. This throws on an empty
     * list, so callers wait for a count first.
     */
    private static View firstRow(Activity a, int listId) { return ((ListView) a.findViewById(listId)).getAdapter().getView(0, null, null); }

    /**
     * Depth-first search that stops at the first match. It needs the whole text to be equal, so
     * "x3" matches a TextView reading "x3" but not one reading "x30".
     */
    private static boolean shows(View v, String text) {
        boolean found = v instanceof TextView && text.equals(((TextView) v).getText().toString());
        for (int i = 0; !found && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = shows(((ViewGroup) v).getChildAt(i), text);
        return found;
    }

    /**
     * Reads the local database row by uid. The logout test expects null once the row has been
     * removed.
     */
    private static UserInfoEntity user(String uid) throws Exception { return BookDB.db.findById(UserInfoEntity.class, uid); }

    /** Another client's request (setup, server state). */
    private static String post(String path, String form) throws Exception {
        // Sends the form as the request body to the fixed host and returns the response body as a
        // UTF-8 string.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.textbook-app.example/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Answers the started gallery / camera / crop request with a picture file. */
    private static void pick(Activity a) throws Exception {
        // Takes the next started intent. Camera-style requests carry EXTRA_OUTPUT, and the picture
        // is written to that path; otherwise a file in the cache folder is used. The file is then
        // returned as RESULT_OK with its URI as the data.
        Intent req = waitForStarted(a);
        Uri out = req.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = out == null ? new File(a.getCacheDir(), "picked.png") : new File(out.getPath());
        // The output path may point into a folder that doesn't exist yet, and Files.write would
        // fail without it.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), "picture".getBytes());
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /**
     * Sends down, two moves and up, all at x = 10. For drag(v, 400, -600), signum is -1, so the y
     * values are 400, 300, -600 and -600.
     */
    private static void drag(View v, float fromY, float toY) {
        float[] ys = {fromY, fromY + Math.signum(toY - fromY) * 100, toY, toY};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, 0,
                i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10, ys[i], 0));
    }

    /**
     * Takes (view id, activity class) pairs. Each click is checked against the class of the intent
     * it started, but no activity is built. An odd-length argument list throws on the missing
     * class.
     */
    private static void opens(Activity a, Object... idAndClass) {
        for (int i = 0; i < idAndClass.length; i += 2) {
            click(a.findViewById((Integer) idAndClass[i]));
            assertEquals(((Class<?>) idAndClass[i + 1]).getName(), waitForStarted(a).getComponent().getClassName());
        }
    }

    /**
     * As a student, the resource entry is hidden and every other entry opens its own screen. The
     * grades screen shows its empty-state text.
     */
    @Test
    public void mineTabShowsTheUserAndOpensTheirScreens() {
        MainActivity a = mine(STUDENT);
        assertEquals("李同学 学生", text(a, R.id.tv_mine_name) + " " + text(a, R.id.tv_mine_role));
        assertTrue(hidden(a, R.id.tv_mine_resource));
        opens(a, R.id.ll_mine_head, EditUserinfoActivity.class, R.id.tv_mine_order, MyOrdersActivity.class, R.id.tv_mine_msg,
                MyMsgActivity.class, R.id.tv_mine_answer, MyAnswerActivity.class, R.id.tv_mine_download, MyDownloadActivity.class,
                R.id.tv_mine_shoucang, MyShouCangActivity.class, R.id.tv_mine_class, MyClassActivity.class, R.id.tv_mine_setting,
                SetingActivity.class);
        CheckGradesActivity g = open(a, R.id.tv_mine_grades, CheckGradesActivity.class);
        assertTrue(shows(g.getWindow().getDecorView(), "暂无成绩"));

        // Login state is cleared before switching accounts, as in every test that logs in a second
        // user.
        App.SetLoginState(false);
        // As a teacher, the answers entry is hidden, and both the resource entry and the upload
        // entry open.
        MainActivity t = mine(TEACHER);
        assertEquals("王老师 教师", text(t, R.id.tv_mine_name) + " " + text(t, R.id.tv_mine_role));
        assertTrue(hidden(t, R.id.tv_mine_answer));
        opens(t, R.id.tv_mine_resource, MyResourceActivity.class, R.id.tv_mine_upload, UploadResourceActivity.class);
    }

    @Test
    public void editProfileUsesItsEditorsAndDialogsAndSaves() throws Exception {
        EditUserinfoActivity e = open(mine(STUDENT), R.id.ll_mine_head, EditUserinfoActivity.class);
        assertEquals("李同学 女", text(e, R.id.tv_name) + " " + text(e, R.id.tv_gender));
        assertTrue(hidden(e, R.id.ll_teacher_info));
        ((EditText) e.findViewById(R.id.tv_name)).setText(" ");
        // A name of only a space counts as empty: the submit is refused with a toast and the
        // screen stays open.
        click(e.findViewById(R.id.tv_submit));
        waitForToast("请输入姓名");
        assertFalse(e.isFinishing());

        // Each row holds the entry to click, the text to type and the field expected to show that
        // text afterwards.
        Object[][] rows = {{R.id.rl_info_name, "小李", R.id.tv_name}, {R.id.rl_info_school, "新华学院", R.id.tv_school},
                {R.id.rl_info_class, "2022级", R.id.tv_class}};
        for (Object[] row : rows) {
            EditUserinfoContentActivity c = open(e, (Integer) row[0], EditUserinfoContentActivity.class);
            ((EditText) c.findViewById(R.id.et_content)).setText((String) row[1]);
            click(c.findViewById(R.id.btn_submit));
            // The editor's result code and intent are fed back by hand, since Robolectric doesn't
            // deliver results between separately built activities.
            shadowOf(e).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
            assertEquals(row[1], text(e, (Integer) row[2]));
        }
        click(e.findViewById(R.id.rl_info_gender));
        click(dialog().findViewById(R.id.dialog_userinfo_gender_nan));
        assertEquals("男", text(e, R.id.tv_gender));
        // The major list loads asynchronously, and its adapter field is polled by reflection
        // before the major dialog is opened.
        waitFor("majors", () -> ReflectionHelpers.getField(e, "textbookMajorPopupAdapter") != null);
        click(e.findViewById(R.id.rl_info_zhuanye));
        ListView majors = (ListView) dialog().findViewById(R.id.lv_dialog_major);
        // The name is read from the adapter before clicking, so the expectation doesn't depend on
        // the fixture's major names.
        String major = ((MajorBean) majors.getAdapter().getItem(1)).getName();
        // Position 1 with id 1 selects the second major.
        majors.performItemClick(null, 1, 1);
        assertEquals(major, text(e, R.id.tv_zhuanye));

        click(e.findViewById(R.id.rl_info_head));
        click(dialog().findViewById(R.id.dialog_userinfo_avatar_xiangce));
        // Two picks: the first answers the gallery request, and the second answers whatever
        // request the first result starts.
        pick(e);
        pick(e);
        click(e.findViewById(R.id.tv_submit));
        waitForToast("资料编辑成功");
        assertTrue(e.isFinishing());
        UserInfoEntity saved = user("u2");
        // Choosing the male option is stored as sex 1.
        assertEquals("小李 1 " + major, saved.getName() + " " + saved.getSex() + " " + saved.getMajor());
        assertTrue(saved.getHeadportrait(), saved.getHeadportrait().matches("http://.+/files/(?!u2).+"));
        // Pausing and resuming the main screen makes the tab show the edited name.
        main.pause().resume();
        assertEquals("小李", text(main.get(), R.id.tv_mine_name));

        // What the server kept comes back with a new login.
        BookDB.db.deleteById(UserInfoEntity.class, "u2");
        App.SetLoginState(false);
        loginAs(STUDENT);
        UserInfoEntity kept = user("u2");
        assertEquals("新华学院 2022级 " + saved.getHeadportrait(), kept.getSchool() + " " + kept.getGrade() + " " + kept.getHeadportrait());
    }

    @Test
    public void teacherIdentityShowsAndNewCardsAreSent() throws Exception {
        EditUserinfoActivity passed = open(mine(TEACHER), R.id.ll_mine_head, EditUserinfoActivity.class);
        // The identity state arrives asynchronously. Once a teacher has passed review, tapping the
        // card row only shows a toast and starts nothing.
        waitFor("identity state", () -> "已通过".equals(text(passed, R.id.tv_teacher_info)));
        click(passed.findViewById(R.id.rl_info_teacher_card));
        waitForToast("教师身份已经通过，不要修改啦");
        assertNull(shadowOf(passed).getNextStartedActivity());

        App.SetLoginState(false);
        // These two numbers are teacher accounts whose cards are under review and refused.
        EditUserinfoActivity review = open(mine("13800000062"), R.id.ll_mine_head, EditUserinfoActivity.class);
        waitFor("identity state", () -> "审核中".equals(text(review, R.id.tv_teacher_info)));

        App.SetLoginState(false);
        EditUserinfoActivity e = open(mine("13800000061"), R.id.ll_mine_head, EditUserinfoActivity.class);
        waitFor("identity state", () -> "未通过".equals(text(e, R.id.tv_teacher_info)));
        QueryTeacherInfoActivity q = open(e, R.id.rl_info_teacher_card, QueryTeacherInfoActivity.class);
        waitFor("refused state", () -> text(q, R.id.tv_state).startsWith("未通过"));
        click(q.findViewById(R.id.btn_submit));
        // Submitting without new card photos is refused.
        waitForToast("请选择新的证件照片");
        for (int card : new int[] {R.id.iv_idcard, R.id.iv_workcard}) {
            click(q.findViewById(card));
            // The photo option is used for each card, and pick() writes to the EXTRA_OUTPUT path
            // when the request gives one.
            click(dialog().findViewById(R.id.dialog_userinfo_avatar_paizhao));
            pick(q);
        }
        click(q.findViewById(R.id.btn_submit));
        waitForToast("提交成功，请等待审核");
        waitFor("review state", () -> "审核中".equals(text(q, R.id.tv_state)));
        // The response's resobj is itself a JSON string, so it is parsed a second time to reach
        // the user fields.
        JSONObject user = JSON.parseObject(JSON.parseObject(post("appTZhihuishujiUserheader/selectBeanById.ph", "uuid=u61")).getString("resobj"));
        for (String card : new String[] {"idcardfront", "background"}) {
            // Both card fields on the server must now point to uploaded files.
            assertTrue(user.getString(card), user.getString(card).matches("http://.+/files/.+"));
        }
    }

    @Test
    public void myOrdersListBooksOrderedFromTheirDetail() {
        MainActivity a = mine(TEACHER);
        // The book detail screen is launched directly with bookId and bookName extras, not through
        // the UI.
        Intent detail = new Intent(a, BookXiangQingActivity.class).putExtra("bookId", "b1").putExtra("bookName", "Java程序设计");
        BookXiangQingActivity d = Robolectric.buildActivity(BookXiangQingActivity.class, detail).setup().get();
        // The click sits inside the poll, so a click made before the screen can open the order
        // form is repeated until the form's quantity field exists.
        waitFor("order form", () -> {
            click(d.findViewById(R.id.tv_dingshu));
            return dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.edt_booknum) != null;
        });
        ((EditText) dialog().findViewById(R.id.edt_booknum)).setText("3");
        click(dialog().findViewById(R.id.tv_ok));
        waitForToast("订书成功");

        MyOrdersActivity o = open(a, R.id.tv_mine_order, MyOrdersActivity.class);
        waitFor("orders", () -> count(o, R.id.lv_my_order) == 1);
        View row = firstRow(o, R.id.lv_my_order);
        // The order row must show the title, the quantity entered above as "x3" and the order
        // type.
        assertTrue(shows(row, "Java程序设计") && shows(row, "x3") && shows(row, "订书"));
    }

    @Test
    public void myOrdersArriveThoughTheScreenPausedWhileTheyLoaded() throws Exception {
        MainActivity a = mine(TEACHER);
        // The order is created on the server before the list screen opens, so the list's first
        // load must include it.
        post("appTZhihuishujiOrder/insertBean.ph", "teachinguuid=b1&useruuid=u1&number=2");
        click(a.findViewById(R.id.tv_mine_order));
        ActivityController<MyOrdersActivity> o = Robolectric.buildActivity(MyOrdersActivity.class, waitForStarted(a));
        // whileInFlight is given the list request's path together with setup and pause, so the
        // screen is paused around that pending request. After resume the order must still appear
        // and the loading dialog must not be left showing.
        whileInFlight("/selectListBeanByUseruuid.ph", o::setup, o::pause);
        o.resume();
        waitFor("orders", () -> count(o.get(), R.id.lv_my_order) == 1);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void myMessagesCountUnreadListsMarkReadAndDelete() throws Exception {
        ActivityController<MyMsgActivity> c = start(mine(STUDENT), R.id.tv_mine_msg, MyMsgActivity.class);
        MyMsgActivity m = c.get();
        // The two badge texts are joined: "21" means two unread push messages and one unread class
        // message.
        waitFor("counts", () -> "21".equals(text(m, R.id.tv_push_msg_num) + text(m, R.id.tv_class_msg_num)));
        assertEquals("关于秋季教材征订的通知 2024-08-20", text(m, R.id.tv_push_content) + " " + text(m, R.id.tv_push_time));
        assertEquals("第一次课通知", text(m, R.id.tv_class_content));

        assertEquals(2, count(open(m, R.id.rl_push, MsgListActivity.class), R.id.lv_msg));
        // Opening the push list stores the newest push message's time as the read mark.
        assertEquals("2024-08-20 09:00:00", App.getTmsgTime());
        assertEquals(1, count(open(m, R.id.rl_class, MsgListActivity.class), R.id.lv_msg));
        c.pause().resume();
        // After both lists have been viewed, a refresh hides both badges.
        waitFor("counts drop", () -> hidden(m, R.id.tv_push_msg_num) && hidden(m, R.id.tv_class_msg_num));

        // Only messages newer than the ones seen come back unread.
        post("appTZhihuishujiNews/insertBean.ph", "classuuid=k1&teacheruuid=u1&title=第二次课通知&content=带上课本");
        c.pause().resume();
        waitFor("new message", () -> "第二次课通知".equals(text(m, R.id.tv_class_content)));
        assertTrue("1".equals(text(m, R.id.tv_class_msg_num)) && hidden(m, R.id.tv_push_msg_num));

        // A long press deletes a class message here and on the server: a fresh look brings back only the other.
        MsgListActivity l = open(m, R.id.rl_class, MsgListActivity.class);
        ListView lv = (ListView) l.findViewById(R.id.lv_msg);
        // The long-click listener is called directly for position 0.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        confirm("确定删除这条消息吗？");
        waitForToast("删除成功");
        assertEquals(1, count(l, R.id.lv_msg));
        // Clearing the class read mark makes every remaining class message count as unread again.
        // Only one is left, and it is the first notice, so the row deleted at position 0 was the
        // newer one.
        App.setNmsgTime("");
        c.pause().resume();
        waitFor("fresh look", () -> "第一次课通知".equals(text(m, R.id.tv_class_content)));
        assertEquals("1", text(m, R.id.tv_class_msg_num));
    }

    @Test
    public void myAnswersShowQuizScoresPageByPage() throws Exception {
        MainActivity a = mine(STUDENT);
        // A quiz answer is recorded on the server for u2 before the screen opens.
        post("appTZhihuishujiExaminesubject/cunid.ph", "useruuid=u2&uuidCoe04=q1&num=0");
        MyAnswerActivity m = open(a, R.id.tv_mine_answer, MyAnswerActivity.class);
        waitFor("scores", () -> count(m, R.id.lv_my_answer) == 1);
        assertTrue(shows(firstRow(m, R.id.lv_my_answer), "软件2101班 在线答题") && shows(firstRow(m, R.id.lv_my_answer), "10分"));

        // Load more asks the next page (none), pulling down asks the first again.
        post("appTZhihuishujiExaminesubject/cunid.ph", "useruuid=u2&uuidCoe04=q2&num=2");
        ViewGroup spring = (ViewGroup) m.findViewById(R.id.springView);
        // The footer is the spring view's second child. Its text changes while a load is running
        // and returns to the idle text when the load ends.
        TextView footer = (TextView) spring.getChildAt(1);
        String idle = footer.getText().toString();
        // Dragging upward from 400 to -600 pulls up the footer and asks for the next page. That
        // page is empty, so the row count stays 1.
        drag(spring, 400, -600);
        assertNotEquals(idle, footer.getText().toString());
        waitFor("next page", () -> idle.equals(footer.getText().toString()));
        assertEquals(1, count(m, R.id.lv_my_answer));
        // Dragging downward from 100 to 1100 refreshes from the first page. The row then shows the
        // newer score, and there is still one row.
        drag(spring, 100, 1100);
        waitFor("refresh", () -> shows(firstRow(m, R.id.lv_my_answer), "20分"));
        assertEquals(1, count(m, R.id.lv_my_answer));
    }

    @Test
    public void settingsShowAccountKeepWifiChoiceAndLeadToAboutAndFeedback() {
        SetingActivity s = settings();
        assertEquals(STUDENT, text(s, R.id.tv_binding_num));
        assertEquals("109 v", text(s, R.id.tv_current_version));
        assertFalse(((CheckBox) s.findViewById(R.id.cb_Wifior4g)).isChecked());
        // Tapping the row flips the stored Wi-Fi preference. A settings screen built without an
        // intent then reads it back as checked.
        click(s.findViewById(R.id.rl_Wifi_4g));
        assertTrue(App.getWifiOr4G());
        SetingActivity again = Robolectric.buildActivity(SetingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_Wifior4g)).isChecked());

        // Bugly's upgrade check has no server here: the screen stays as it is.
        click(again.findViewById(R.id.rl_Current_Version));
        // Runs any work the version click queued on the main looper before checking that nothing
        // changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!again.isFinishing() && shadowOf(again).getNextStartedActivity() == null);

        WebView wv = (WebView) open(again, R.id.rl_about_us, GongSiJianJieActivity.class).findViewById(R.id.wv_about);
        // The about text is loaded with loadDataWithBaseURL, possibly later, so the test polls
        // until the shadow has recorded a call.
        waitFor("about text", () -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("智慧书籍为师生提供教材与教学资源服务"));

        YiJianFanKuiActivity f = open(again, R.id.rl_YiJian_FanKui, YiJianFanKuiActivity.class);
        // An empty feedback is refused. After a successful submit the screen closes.
        click(f.findViewById(R.id.btn_submit));
        waitForToast("请输入反馈内容");
        ((EditText) f.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        click(f.findViewById(R.id.btn_submit));
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(f.isFinishing());
    }

    @Test
    public void clearingCacheEmptiesItThenLeavesItAlone() throws Exception {
        // Glide and its disk cache are static: else they are an earlier test's, on that test's cache folder.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        // A 2048-byte file in this folder under the app cache makes the size show in KB before
        // clearing.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        Files.write(new File(cache, "a.0").toPath(), new byte[2048]);
        SetingActivity s = settings();
        waitFor("cache size", () -> text(s, R.id.tv_qingchuhuancun).endsWith(" KB"));
        click(s.findViewById(R.id.rl_QingChuHuanCun));
        confirm("您确定清理缓存吗？");
        waitForToast("缓存清理成功");
        // After clearing, the size reads "0.00 B" and the file is gone.
        waitFor("empty cache", () -> "0.00 B".equals(text(s, R.id.tv_qingchuhuancun)));
        assertFalse(new File(cache, "a.0").exists());
        // The dialog is kept so the next check can show that a second clear, with the cache
        // already empty, only shows a toast and opens no new confirmation.
        Dialog asked = dialog();
        click(s.findViewById(R.id.rl_QingChuHuanCun));
        waitForToast("已经很干净了，不需要清理啦！");
        assertSame(asked, dialog());
    }

    @Test
    public void logoutForgetsUserAndShowsLoginForm() throws Exception {
        MainActivity a = mine(STUDENT);
        SetingActivity s = open(a, R.id.tv_mine_setting, SetingActivity.class);
        click(s.findViewById(R.id.rl_TuiChu));
        confirm("您确定退出登录吗？");
        // Logout removes the local user row, the login flag and the stored uid.
        assertTrue(user("u2") == null && !App.isLogin() && App.getUid() == null);
        // Both the main screen and settings finish. The started login intent must produce a form
        // that stays open and shows its login button.
        assertTrue(a.isFinishing() && s.isFinishing());
        Intent login = waitForStarted(s);
        Activity form = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertFalse(form.isFinishing());
        assertFalse(hidden(form, R.id.btn_login));
    }
}
