/*
 * Drives the class screens end to end against the stub server, with simulated taps, swipes and
 * activity results. Each test logs in through the real form, goes from the main screen's mine tab
 * to the class list, and then creates, joins, edits, messages or answers a quiz. Robolectric only
 * records the intents a screen starts, so start checks each intent's target and builds the next
 * screen from it. Every step therefore needs the previous screen's intent first. Server state is
 * seeded or checked directly with post, and resobj picks the payload out of its reply.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import lantetro.book.com.book.activites.*;
import lantetro.book.com.book.bean.SortModel;
import lantetro.book.com.book.bean.TheClass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Classes: create, join, a class's info and students, messages to a class, the class quiz. */
public class ClassTest extends AppTestBase {
    /**
     * Main screen from the latest myClasses call; later steps open other mine-tab entries from it,
     * so it belongs to whoever logged in last.
     */
    private static Activity main;

    @Test
    public void teacherCreatesAClassWithACameraPicture() throws Exception {
        ActivityController<MyClassActivity> classes = myClasses("13800000001");
        ListView list = classes.get().findViewById(R.id.lv_my_class);
        // The seeded teacher starts with one class, so the new one is expected at position 1.
        waitFor("classes", () -> list.getCount() == 1);
        Activity add = newClassForm(classes.get()).get();
        click(add, R.id.btn_submit);
        // The invitation code shows in a dialog, and its OK button appearing marks that the reply
        // has arrived.
        waitFor("the invitation code", () -> dialog().findViewById(R.id.btn_ok) != null);
        String code = text(dialog(), R.id.tv_info);
        click(dialog().findViewById(R.id.btn_ok));
        waitForToast("文本已复制到剪贴板");
        assertTrue(add.isFinishing());
        assertEquals(code, ((ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // A pause and resume of the list screen is what the test relies on to bring the new class
        // in.
        classes.pause().resume();
        waitFor("the new class", () -> list.getCount() == 2);
        TheClass created = (TheClass) list.getItemAtPosition(1);
        assertEquals("网络2201班", created.getClassname());
        assertEquals("计算机网络", created.getCourse());
        // The icon URL the server stored must serve back the exact bytes of the camera picture.
        assertArrayEquals(PNG, get(created.getClassicon()));
    }

    @Test
    public void theInvitationCodeShowsThoughTheScreenPausedWhileTheClassWasCreated() throws Exception {
        ActivityController<AddNewClassActivity> add = newClassForm(myClasses("13800000001").get());
        // The create request is held before it connects while the form pauses, so the reply lands
        // on a paused screen; after resume the code dialog must still come up.
        whileInFlight("/appTZhihuishujiClass/insertBean.ph", () -> click(add.get(), R.id.btn_submit), add::pause);
        add.resume();
        waitFor("the invitation code", () -> dialog().findViewById(R.id.btn_ok) != null);
    }

    /** The new-class form of "my classes", filled in, with a camera picture. */
    private static ActivityController<AddNewClassActivity> newClassForm(Activity classes) throws Exception {
        click(classes, R.id.tv_action);
        ActivityController<AddNewClassActivity> c = start(classes, AddNewClassActivity.class);
        Activity add = c.get();
        String[] form = {"示范职业技术学院", "信息工程系", "网络2201班", "2022级", "计算机网络"};
        int[] ids = {R.id.edt_school_name, R.id.edt_xibie_name, R.id.edt_class_name, R.id.edt_at_class, R.id.edt_course_name};
        for (int i = 0; i < 5; i++) {
            type(add, ids[i], form[i]);
        }
        // A submit with every text filled but no picture must be refused with the toast below.
        click(add, R.id.btn_submit);
        waitForToast("请设置班级头像");

        click(add, R.id.ll_head_pic);
        click(dialog().findViewById(R.id.dialog_userinfo_avatar_paizhao));
        // The camera option starts a capture for result whose EXTRA_OUTPUT names the file the form
        // will read.
        IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture to that output file as the camera would and returns RESULT_OK with no
        // data Intent, so the form must take the picture from its own output path.
        Files.write(new File(out.getPath()).toPath(), PNG);
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return c;
    }

    @Test
    public void studentJoinsAClassByItsInvitationCode() throws Exception {
        // Creates a class straight on the server as teacher u1; the reply's payload is the new
        // invitation code.
        String code = resobj(post("appTZhihuishujiClass/insertBean.ph", "teacheruuid", "u1", "classname", "网络2201班"));
        ActivityController<MyClassActivity> classes = myClasses("13800000002");
        ListView list = classes.get().findViewById(R.id.lv_my_class);
        waitFor("classes", () -> list.getCount() == 1);
        click(classes.get(), R.id.tv_action);
        Activity join = open(classes.get(), AddClassActivity.class);
        // Each pair is a wrong code and the toast it must bring: an unknown code, then JAVA01, a
        // class this student is already in; neither may close the screen.
        for (String[] mistake : new String[][] {{"ZZZZZZ", "班级邀请码错误"}, {"JAVA01", "您已已是本班学生"}}) {
            type(join, R.id.edt_class_yaoqing_code, mistake[0]);
            click(join, R.id.btn_submit);
            waitForToast(mistake[1]);
        }
        assertFalse(join.isFinishing());
        type(join, R.id.edt_class_yaoqing_code, code);
        click(join, R.id.btn_submit);
        waitForToast("加入班级成功");
        assertTrue(join.isFinishing());
        classes.pause().resume();
        waitFor("the joined class", () -> list.getCount() == 2);
        assertEquals("网络2201班", ((TheClass) list.getItemAtPosition(1)).getClassname());
    }

    @Test
    public void aTeacherCannotJoinAClass() {
        loginAs("13800000001");
        // Built directly rather than through the mine tab, since only the server's refusal for a
        // teacher is under test.
        Activity join = Robolectric.buildActivity(AddClassActivity.class).setup().get();
        type(join, R.id.edt_class_yaoqing_code, "JAVA01");
        click(join, R.id.btn_submit);
        waitForToast("加入班级失败");
        assertFalse(join.isFinishing());
    }

    @Test
    public void teacherSeesTheClassInfoAndEditsItWithAGalleryPicture() throws Exception {
        ActivityController<ClassActivity> k = openClass("13800000001");
        waitFor("the class info", () -> "1人".equals(text(k.get(), R.id.tv_student_num)));
        assertEquals("软件2101班", text(k.get(), R.id.tv_class_name));
        click(k.get(), R.id.btn_update_class_info);
        Activity edit = open(k.get(), UpDateClassActivity.class);
        assertEquals("软件2101班", ((EditText) edit.findViewById(R.id.edt_class_name)).getText().toString());
        type(edit, R.id.edt_class_name, "");
        click(edit, R.id.btn_submit);
        waitForToast("请输入班级名称");
        type(edit, R.id.edt_class_name, "软件2101班（Java方向）");

        // A real picture file, reached through Gallery, which answers any query on the media
        // authority with this file's path.
        File picture = new File(edit.getCacheDir(), "IMG_0001.png");
        Files.write(picture.toPath(), PNG);
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(edit, R.id.ll_head_pic);
        click(dialog().findViewById(R.id.dialog_userinfo_avatar_xiangce));
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The pick result carries only a content Uri, so the screen has to resolve it through the
        // registered provider to reach the file.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        click(edit, R.id.btn_submit);
        waitForToast("修改班级信息成功");
        assertTrue(edit.isFinishing());

        k.pause().resume();
        waitFor("the changed name", () -> "软件2101班（Java方向）".equals(text(k.get(), R.id.tv_class_name)));
        String icon = resobj(post("appTZhihuishujiClass/selectBeanByApp.ph", "uuid", "u1")).replaceAll(".*classicon\\W+([^\"\\\\]+).*", "$1");
        assertArrayEquals(PNG, get(icon));
    }

    @Test
    public void classStudentsSortByLetterAndOpenAStudentsRecordsPageByPage() throws Exception {
        String[] names = {"张伟", "陈静", "Amy", "王芳", "刘洋", "赵磊", "黄敏", "周杰", "吴强", "徐丽", "孙涛", "1号"};
        // Registers twelve users through the SMS code flow and joins each to JAVA01. The uid regex
        // keeps the first word after uuid: {\"uuid\":\"ab12\",... gives ab12.
        for (int i = 0; i < names.length; i++) {
            post("appcode/registerCode.ph", "phone", "1390000000" + i);
            String uid = resobj(post("appTZhihuishujiUserheader/insertBean.ph", "account", "1390000000" + i, "password", "1",
                    "code", server.smsCode("1390000000" + i), "name", names[i])).replaceAll("^\\W*uuid\\W+(\\w+).*$", "$1");
            post("appTZhihuishujiClass/insertClassByStudent.ph", "code", "JAVA01", "studentuuid", uid);
        }
        // Seven study records for u2, one more than the first page is expected to hold.
        for (int i = 1; i <= 7; i++) {
            post("appTZhihuishujiStudyrecord/insertBean.ph", "useruuid", "u2", "sourceuuid", "r" + i, "viewcount", "60");
        }
        ActivityController<ClassActivity> k = openClass("13800000001");
        click(k.get(), R.id.tv_tab1);
        ListView students = k.get().findViewById(R.id.listView);
        // Twelve joined students plus the one seeded.
        waitFor("the students", () -> students.getCount() == 13);
        String letters = "";
        for (int i = 0; i < 13; i++) {
            letters += ((SortModel) students.getItemAtPosition(i)).getSortLetters();
        }
        // One letter per student in list order: Amy gives A, the name led by a digit goes under #
        // and sorts last, and the seeded student is one of the two L entries.
        assertEquals("ACHLLSWWXZZZ#", letters);
        View bar = k.get().findViewById(R.id.sidebar);
        // The bar holds 27 cells, A to Z then #; y at 11.5 of 27 is the middle of cell 11, L,
        // whose first row is 3, after A, C and H.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 11.5f / 27, 0)); // L of A..Z#
        assertEquals("L", text(k.get(), R.id.tv_dialog));
        // The first visible row is checked only after the looper has run the scroll.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, students.getFirstVisiblePosition());

        // The seeded student, owner of the seven records.
        Activity info = openStudent(k.get(), "李同学");
        assertEquals("年级：\t2021级", text(info, R.id.tv_student_nianji));
        ListView study = info.findViewById(R.id.lv_student_study);
        waitFor("records", () -> study.getCount() == 6);
        click(info, R.id.tv_more_btn);
        Activity more = open(info, StudentStudyMoreActivity.class);
        ListView all = more.findViewById(R.id.lv_student_study);
        waitFor("the first page", () -> all.getCount() == 6);
        // Each pull-up asks for the next page: the first brings the seventh record, the second
        // finds none and leaves the count at 7.
        pullUp(more.findViewById(R.id.springView), all);
        waitFor("the second page", () -> all.getCount() == 7);
        pullUp(more.findViewById(R.id.springView), all);
        waitForToast("没有更多了");
        assertEquals(7, all.getCount());
    }

    @Test
    public void teacherSendsAMessageThatReachesTheClassStudents() {
        ActivityController<ClassActivity> k = openClass("13800000001");
        click(k.get(), R.id.tv_action);
        Activity send = open(k.get(), SendMessageActivity.class);
        click(send, R.id.btn_submit);
        waitForToast("请输入标题");
        type(send, R.id.edt_msg_title, "期中考试安排");
        click(send, R.id.btn_submit);
        waitForToast("请输入内容");
        type(send, R.id.edt_msg_content, "下周三上午在机房考试。");
        click(send, R.id.btn_submit);
        waitForToast("发送成功");
        assertTrue(send.isFinishing());

        logout();
        // Used for its login and to set main; its class list goes unused.
        myClasses("13800000002");
        click(main, R.id.tv_mine_msg);
        Activity msgs = open(main, MyMsgActivity.class);
        waitFor("the class message", () -> "期中考试安排".equals(text(msgs, R.id.tv_class_content)));
        assertEquals("2", text(msgs, R.id.tv_class_msg_num)); // the seeded one and the one sent
    }

    @Test
    public void studentAnswersTheQuizAndTheScoreShowsToStudentAndTeacher() {
        ActivityController<ClassActivity> k = openClass("13800000002");
        click(k.get(), R.id.tv_action);
        ActivityController<OnlineAnswerActivity> quiz = start(k.get(), OnlineAnswerActivity.class);
        ViewPager pager = quiz.get().findViewById(R.id.vp_answer);
        waitFor("the questions", () -> pager.getAdapter().getCount() == 3);
        assertEquals("在线答题（1/3）", text(quiz.get(), R.id.tv_titleName));
        // The seeded quiz has three questions; a forward swipe before any answer must leave page 0
        // shown.
        swipe(pager, true);
        assertEquals("paging locked before an answer", 0, pager.getCurrentItem());
        answer(pager, 0, R.id.checkBox_b);
        assertEquals("选择错误", text(page(pager, 0), R.id.tv_isRight));
        swipe(pager, true);
        answer(pager, 1, R.id.checkBox_c);
        assertEquals("选择正确", text(page(pager, 1), R.id.tv_isRight));
        swipe(pager, true);
        assertEquals(2, pager.getCurrentItem());
        answer(pager, 2, R.id.checkBox_c);
        waitForToast("全部题目已作答");
        swipe(pager, false);
        swipe(pager, false);
        // Two back swipes from the last page reach page 0, which must still show its verdict and a
        // disabled submit.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("选择错误", text(page(pager, 0), R.id.tv_isRight));
        assertFalse(page(pager, 0).findViewById(R.id.btn_submit).isEnabled());
        Bundle state = new Bundle();
        quiz.saveInstanceState(state);
        Parcel.obtain().writeBundle(state); // as the system keeps the screen's state, the pages' questions with it

        click(main, R.id.tv_mine_answer);
        assertEquals("20分", score(open(main, MyAnswerActivity.class)));
        logout();
        // The teacher must see the same score on the student's info page.
        ActivityController<ClassActivity> t = openClass("13800000001");
        click(t.get(), R.id.tv_tab1);
        assertEquals("20分", score(openStudent(t.get(), "李同学")));
    }

    @Test
    public void aReopenedQuizLetsAnsweredQuestionsPassAndCountsTheirFirstAnswer() throws Exception {
        // Records a first answer to q1 for u2 in class k1 before the quiz opens.
        post("appTZhihuishujiExaminesubject/cunid.ph", "useruuid", "u2", "classuuid", "k1", "uuidCoe04", "q1", "answer", "q1-1");
        ActivityController<ClassActivity> k = openClass("13800000002");
        click(k.get(), R.id.tv_action);
        ViewPager pager = open(k.get(), OnlineAnswerActivity.class).findViewById(R.id.vp_answer);
        // Swipes again on every poll until the recorded answer has loaded and unlocked the first
        // page.
        waitFor("answered q1 unlocked", () -> {
            swipe(pager, true);
            return pager.getCurrentItem() == 1;
        });
        swipe(pager, false);
        // A new, correct answer shows as right, yet the score reads 0: it counts the recorded
        // first answer, not this one.
        answer(pager, 0, R.id.checkBox_a);
        assertEquals("选择正确", text(page(pager, 0), R.id.tv_isRight));
        click(main, R.id.tv_mine_answer);
        assertEquals("0分", score(open(main, MyAnswerActivity.class)));
    }

    /** Logs in and opens "my classes" from the mine tab (of main). */
    private static ActivityController<MyClassActivity> myClasses(String phone) {
        // loginAs returns the login screen, and main is built from the intent that screen started.
        main = Robolectric.buildActivity(MainActivity.class, waitForStarted(loginAs(phone))).setup().get();
        click(main, R.id.tv_mine);
        // Lets the mine tab's content settle before its class entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.tv_mine_class);
        return start(main, MyClassActivity.class);
    }

    private static ActivityController<ClassActivity> openClass(String phone) {
        ActivityController<MyClassActivity> classes = myClasses(phone);
        ListView list = classes.get().findViewById(R.id.lv_my_class);
        waitFor("the class list", () -> list.getCount() > 0);
        list.performItemClick(null, 0, 0);
        return start(classes.get(), ClassActivity.class);
    }

    private static Activity openStudent(Activity k, String name) {
        ListView students = k.findViewById(R.id.listView);
        waitFor("the students", () -> students.getCount() > 0);
        // Taps every row whose name matches; open then takes the next started intent, which must
        // be the student info screen.
        for (int i = 0; i < students.getCount(); i++) {
            if (name.equals(((SortModel) students.getItemAtPosition(i)).getName())) {
                students.performItemClick(null, i, i);
            }
        }
        return open(k, StudentInfoActivity.class);
    }

    private static String score(Activity a) {
        ListView answers = a.findViewById(R.id.lv_my_answer);
        waitFor("a score", () -> answers.getCount() == 1);
        // Builds the single row from the adapter instead of reading a laid-out child, then reads
        // its score.
        return text(answers.getAdapter().getView(0, null, answers), R.id.tv_score);
    }

    private static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static void answer(ViewPager pager, int i, int option) {
        // Picks the option, submits, then idles so the verdict is on screen before it is read.
        click(page(pager, i).findViewById(option));
        click(page(pager, i).findViewById(R.id.btn_submit));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(View pager, boolean toNext) {
        // Forward moves the finger from 90% to 5% of the width at mid height; back goes from 10%
        // to 95%.
        drag(pager, toNext ? 0.9f : 0.1f, 0.5f, toNext ? 0.05f : 0.95f, 0.5f);
    }

    private static void pullUp(View spring, ListView list) {
        // Scrolls to the last row and lets it lay out, so the drag from 90% to 10% of the height
        // is a pull-up at the list's end.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(spring, 0.1f, 0.9f, 0.1f, 0.1f);
    }

    /** A finger moving between two points (fractions of the view's size). */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        float w = v.getWidth(), h = v.getHeight();
        long t = SystemClock.uptimeMillis();
        // Twelve events 20 ms apart sharing one down time: DOWN at the start point, MOVEs at
        // tenths of the way, UP at the end point. Example: i = 5 gives f = 0.5, and i = 11 is
        // clamped to f = 1.
        for (int i = 0; i <= 11; i++) {
            float f = Math.min(i, 10) / 10f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, w * (x0 + (x1 - x0) * f), h * (y0 + (y1 - y0) * f), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logout() {
        // Clears the stored account and the login flag, so the next loginAs waits for a fresh
        // login instead of passing at once.
        App.setActAndPwd(null, null, null);
        App.SetLoginState(false);
    }

    /** The media provider a gallery's content Uri leads to: the picture's file path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            c.addRow(new Object[] {path});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        Intent intent = waitForStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        return start(from, cls).get();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String resobj(String reply) {
        // Takes the text between "resobj":" and the last quote that is followed by a comma or
        // brace, so escaped inner quotes stay inside. Example: {"resobj":"ABC123"} gives ABC123.
        return reply.replaceAll("(?s).*\"resobj\":\"(.*)\"[,}].*", "$1");
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole body; plain URL connections reach the stub server through the proxy
        // properties AppTestBase sets.
        return new URL(url).openStream().readAllBytes();
    }

    /** A fixture: a request to the backend replacement. */
    private static String post(String path, String... kv) throws Exception {
        StringBuilder url = new StringBuilder("http://www.textbook-app.example/" + path + "?");
        // kv holds name, value pairs and needs an even length. Example: post("p", "a", "b c")
        // requests p?a=b+c& with the trailing ampersand kept.
        for (int i = 0; i < kv.length; i += 2) {
            url.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        }
        return new String(get(url.toString()), "UTF-8");
    }
}
