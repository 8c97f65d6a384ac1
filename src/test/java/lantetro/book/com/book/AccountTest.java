/*
 * Robolectric tests that drive the login, register, role, profile and password screens through
 * their views as a user would, against the base class's test server. Each step builds the next
 * screen from the intent the previous one started: next() taps and checks the started class,
 * click() also builds that screen, and registered() walks the register form. Asynchronous replies
 * are met by waiting for toasts or started screens, and picture pickers are answered by feeding
 * results back. Checks end on App's login state, the local BookDB row and whether the server still
 * holds an SMS code.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import lantetro.book.com.book.activites.EditUserinfoActivity;
import lantetro.book.com.book.activites.ForgetPwdActivity;
import lantetro.book.com.book.activites.JueseActivity;
import lantetro.book.com.book.activites.LoginActivity;
import lantetro.book.com.book.activites.RegisterActivity;
import lantetro.book.com.book.activites.StudentUserinfoActivity;
import lantetro.book.com.book.activites.TeacherUserinfoActivity;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.utils.VerifyUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Accounts: login, register, role and profile, third-party login, forgotten password. */
public class AccountTest extends AppTestBase {
    /**
     * A phone that no account uses, so register and code requests for it go through; 13800000001
     * and 13800000002 are existing accounts with uids u1 and u2.
     */
    private static final String NEW_PHONE = "13900000009";
    /**
     * Time of the last tap, static so the spacing holds across screens and tests; it starts at 0,
     * so the first tap needs no wait.
     */
    private static long lastTap;

    @Test
    public void loginWithPhoneAndPasswordOpensTheMainScreen() throws Exception {
        Activity form = form();
        // Ten digits: the format check refuses this number before a request is sent.
        type(form, R.id.et_phone, "1380000000");
        type(form, R.id.et_pwd, "123456");
        unsent(form, R.id.btn_login, "手机号码格式不正确，请重新输入");
        type(form, R.id.et_phone, "13800000001");
        tap(form, R.id.btn_login);
        open(form, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(App.isLogin());
        assertEquals("u1", App.getUid());
        assertEquals("13800000001", App.getPhone());
        // The login keeps the uid and phone, but nothing under the pwd key.
        assertNull(App.sp.getString("pwd", null));
        assertEquals("u1", form.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        // The profile from the login reply is stored in the local database under the uid.
        assertEquals("王老师", BookDB.db.findById(UserInfoEntity.class, "u1").getName());
    }

    @Test
    public void loginRefusesMissingInputAndWrongCredentials() {
        Activity form = form();
        // Each missing field is caught on the device in field order: the phone first, then the
        // password.
        unsent(form, R.id.btn_login, "请输入手机号");
        type(form, R.id.et_phone, "13800000001");
        unsent(form, R.id.btn_login, "请输入密码");
        type(form, R.id.et_pwd, "654321");
        tap(form, R.id.btn_login);
        // Wrong credentials need the server, so the test waits for the toast instead of reading it
        // at once.
        waitForToast("密码错误");
        type(form, R.id.et_phone, "13700000000");
        tap(form, R.id.btn_login);
        waitForToast("用户不存在，请注册");
        assertFalse(App.isLogin());
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void registerTakesTheSmsCodeThenAsksForTheRole() {
        Activity register = click(form(), R.id.tv_register, RegisterActivity.class);
        type(register, R.id.et_edit_mobile_nmb, NEW_PHONE);
        tap(register, R.id.tv_get_code);
        waitForToast("验证码发送成功");
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());
        // The countdown shows 60 at once, and one idled second of the main looper takes it to 59.
        assertEquals("60秒后重新获取", text(register, R.id.tv_get_code));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", text(register, R.id.tv_get_code));
        // The code the test server sent to this phone, read back instead of received by SMS.
        String sms = server.smsCode(NEW_PHONE);
        type(register, R.id.et_edit_code, sms);
        type(register, R.id.et_edit_pwd, "abc123");
        // The phone, password and code travel on to the role screen for the registration at the
        // end of the profile.
        Intent juese = next(register, R.id.btn_next, JueseActivity.class);
        assertEquals(NEW_PHONE, juese.getStringExtra("phone"));
        assertEquals("abc123", juese.getStringExtra("pwd"));
        assertEquals(sms, juese.getStringExtra("code"));
    }

    @Test
    public void registerCodesGoOnlyToNewPhones() {
        Activity register = click(form(), R.id.tv_register, RegisterActivity.class);
        type(register, R.id.et_edit_mobile_nmb, "13800000002");
        tap(register, R.id.tv_get_code);
        waitForToast("用户存在，请登录");
        // For an existing account the server sends no code, and the button stays usable.
        assertNull(server.smsCode("13800000002"));
        assertTrue(register.findViewById(R.id.tv_get_code).isEnabled());

        type(register, R.id.et_edit_mobile_nmb, NEW_PHONE);
        tap(register, R.id.tv_get_code);
        waitForToast("验证码发送成功");
        type(register, R.id.et_edit_code, server.smsCode(NEW_PHONE));
        type(register, R.id.et_edit_pwd, "abc123");
        // Changing the phone after the code was sent is refused on the device without a request.
        type(register, R.id.et_edit_mobile_nmb, "13900000008");
        unsent(register, R.id.btn_next, "手机号发生变动");
        type(register, R.id.et_edit_mobile_nmb, NEW_PHONE);
        next(register, R.id.btn_next, JueseActivity.class);
    }

    /** The server checks the SMS code with the registration and the password reset, and spends it. */
    @Test
    public void aWrongSmsCodeNeitherRegistersNorResetsThePassword() {
        // registered() has already sent a real code; swapping in a different one makes the
        // registration carry a wrong code.
        Intent wrong = registered(NEW_PHONE, "abc123").putExtra("code", wrongCode(NEW_PHONE));
        Activity student = click(Robolectric.buildActivity(JueseActivity.class, wrong).setup().get(), R.id.btn_student, StudentUserinfoActivity.class);
        fill(student, "小张", "张四");
        pick(student, R.id.iv_avatar, R.id.dialog_userinfo_avatar_xiangce, png("a.png", 0x999999));
        tap(student, R.id.btn_submit);
        waitForToast("验证码不正确，请确认后重新输入！");
        assertNull(Shadows.shadowOf(student).peekNextStartedActivity());

        // Built from the intent the login screen started, so the password screen runs under the
        // controller and can be paused later.
        ActivityController<ForgetPwdActivity> forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                next(form(), R.id.tv_forget_pwd, ForgetPwdActivity.class)).setup();
        type(forget.get(), R.id.et_edit_mobile_nmb, "13800000002");
        tap(forget.get(), R.id.tv_get_code);
        waitForToast("验证码发送成功");
        type(forget.get(), R.id.et_edit_code, wrongCode("13800000002"));
        type(forget.get(), R.id.et_edit_pwd, "654321");
        tap(forget.get(), R.id.btn_submit);
        waitForToast("验证码不正确，请确认后重新输入！");
        assertNull(Shadows.shadowOf(forget.get()).peekNextStartedActivity());
        // The right code resets it; the reply is not dropped when the user switches apps before it comes.
        type(forget.get(), R.id.et_edit_code, server.smsCode("13800000002"));
        // performClick is used instead of tap because tap idles the main looper, which could
        // handle the reply before the pause.
        forget.get().findViewById(R.id.btn_submit).performClick();
        forget.pause();
        open(forget.get(), LoginActivity.class);
        // The right code was spent by the reset.
        assertNull(server.smsCode("13800000002"));
    }

    @Test
    public void majorPickerOpensWhenTheMajorsDidNotLoad() throws Exception {
        loginAs("13800000002");
        // With the server unreachable the majors fail to load, yet each screen's major row still
        // opens its dialog, holding an empty list.
        whileUnreachable("", () -> {
            // screens[i] and rows[i] pair each screen with the id of its major row.
            Class<?>[] screens = {StudentUserinfoActivity.class, TeacherUserinfoActivity.class, EditUserinfoActivity.class};
            int[] rows = {R.id.rl_major, R.id.rl_major, R.id.rl_info_zhuanye};
            for (int i = 0; i < rows.length; i++) {
                // asSubclass gives buildActivity a typed class taken from the Class<?> array.
                Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
                tap(a, rows[i]);
                assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_major)).getCount());
            }
        });
    }

    @Test
    public void verifyUtilsTakeNineteenDigitCardsAndDottedOrHyphenatedEmails() {
        assertTrue(VerifyUtils.isCard("6222021234567890123"));
        // Twenty digits are refused, while nineteen pass.
        assertFalse(VerifyUtils.isCard("62220212345678901234"));
        assertTrue(VerifyUtils.isEmail("zhang.san@mail-box.example.com"));
        assertTrue(VerifyUtils.isEmail("li-si@qq.com"));
    }

    @Test
    public void teacherProfileWithCardsRegistersAndTheNewUserLogsIn() throws Exception {
        Activity juese = Robolectric.buildActivity(JueseActivity.class, registered(NEW_PHONE, "abc123")).setup().get();
        Activity teacher = click(juese, R.id.btn_teacher, TeacherUserinfoActivity.class);
        File avatar = png("avatar.png", 0x3366cc);
        fill(teacher, "张老师", "张三");
        pick(teacher, R.id.iv_avatar, R.id.dialog_userinfo_avatar_xiangce, avatar);
        tap(teacher, R.id.btn_submit);
        // Without the id card, the submit stops at this toast.
        assertEquals("请选择您的身份证", ShadowToast.getTextOfLatestToast());
        pick(teacher, R.id.iv_idcard, R.id.dialog_userinfo_avatar_xiangce, png("idcard.png", 0xcc6633));
        // The work card comes from the camera row and the other pictures from the gallery row, so
        // both pick paths are used.
        pick(teacher, R.id.iv_workcard, R.id.dialog_userinfo_avatar_paizhao, png("workcard.png", 0x33cc66));
        Intent back = next(teacher, R.id.btn_submit, LoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        Activity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        // The login screen opens with the new phone filled in from the returned intent.
        assertEquals(NEW_PHONE, text(login, R.id.et_phone));
        type(login, R.id.et_pwd, "abc123");
        tap(login, R.id.btn_login);
        open(login, MainActivity.class);
        UserInfoEntity me = BookDB.db.findById(UserInfoEntity.class, App.getUid());
        // The sex "0" and the major come from fill()'s gender and major choices; role "0" follows
        // from the teacher button.
        assertEquals(Arrays.asList("0", "张老师", "张三", "0", "2023级", "计算机网络"),
                Arrays.asList(me.getRole(), me.getName(), me.getRealname(), me.getSex(), me.getGrade(), me.getMajor()));
        // The avatar URL serves exactly the bytes of the picked file.
        try (InputStream in = new URL(me.getHeadportrait()).openStream()) {
            assertArrayEquals(Files.readAllBytes(avatar.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void studentProfileRegistersWithACameraAvatar() throws Exception {
        Activity juese = Robolectric.buildActivity(JueseActivity.class, registered(NEW_PHONE, "abc123")).setup().get();
        Activity student = click(juese, R.id.btn_student, StudentUserinfoActivity.class);
        fill(student, "小张", "张四");
        unsent(student, R.id.btn_submit, "请选择您的头像");
        pick(student, R.id.iv_avatar, R.id.dialog_userinfo_avatar_paizhao, png("photo.png", 0x9933cc));
        Activity login = Robolectric.buildActivity(LoginActivity.class, next(student, R.id.btn_submit, LoginActivity.class)).setup().get();
        // The registration spent the phone's code.
        assertNull(server.smsCode(NEW_PHONE));
        type(login, R.id.et_pwd, "abc123");
        tap(login, R.id.btn_login);
        open(login, MainActivity.class);
        UserInfoEntity me = BookDB.db.findById(UserInfoEntity.class, App.getUid());
        // The student button stores role "1".
        assertEquals(Arrays.asList("1", "2023级", NEW_PHONE), Arrays.asList(me.getRole(), me.getGrade(), me.getAccount()));
    }

    @Test
    public void profileOfAnAccountRegisteredMeanwhileIsRefused() {
        // The second walk's code replaces the first's, so the second walk registers first.
        Intent first = registered(NEW_PHONE, "xyz789"), second = registered(NEW_PHONE, "abc123");
        // Screen a gets the second walk's intent, which holds the code the server kept, and it
        // submits first.
        Activity a = Robolectric.buildActivity(StudentUserinfoActivity.class, second).setup().get();
        Activity b = Robolectric.buildActivity(StudentUserinfoActivity.class, first).setup().get();
        for (Activity s : new Activity[] {a, b}) {
            fill(s, "小张", "张四");
            pick(s, R.id.iv_avatar, R.id.dialog_userinfo_avatar_xiangce, png("a.png", 0x999999));
        }
        next(a, R.id.btn_submit, LoginActivity.class);
        tap(b, R.id.btn_submit);
        waitForToast("注册失败，该账号已存在");
        Activity login = form();
        type(login, R.id.et_phone, NEW_PHONE);
        type(login, R.id.et_pwd, "xyz789");
        tap(login, R.id.btn_login);
        // Only a's password, abc123, took effect, so the first walk's password is refused.
        waitForToast("密码错误");
    }

    @Test
    public void thirdPartyFirstLoginAsksForAProfileThenLogsStraightIn() throws Exception {
        Activity form = form();
        Intent juese = next(form, R.id.tv_weixin, JueseActivity.class);
        // A first third-party login opens the role screen with an id in a prefix-marked extra.
        assertTrue(juese.getStringExtra("weixinid").startsWith("weixin_"));
        Activity student = click(Robolectric.buildActivity(JueseActivity.class, juese).setup().get(), R.id.btn_student,
                StudentUserinfoActivity.class);
        fill(student, "微信同学", "李4");
        // A digit in the real name fails the format check before any request.
        unsent(student, R.id.btn_submit, "您的真实姓名格式错误");
        type(student, R.id.et_real_name, "李四");
        pick(student, R.id.iv_avatar, R.id.dialog_userinfo_avatar_xiangce, png("wx.png", 0x22aa22));
        tap(student, R.id.btn_submit);
        open(student, MainActivity.class);
        assertTrue(App.isLogin());
        String uid = App.getUid();
        assertEquals("微信同学", BookDB.db.findById(UserInfoEntity.class, uid).getName());

        // Clears App's saved account and login state so that the login form is used again.
        App.setActAndPwd(null, null, null);
        App.SetLoginState(false);
        form = form();
        tap(form, R.id.tv_weixin);
        // A second login with the same third-party id goes straight to the main screen with the
        // same uid.
        open(form, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uid, App.getUid());

        App.setActAndPwd(null, null, null);
        App.SetLoginState(false);
        Intent qq = next(form(), R.id.tv_qq, JueseActivity.class);
        assertTrue(qq.getStringExtra("qqid").startsWith("qq_"));
        // Each third-party button puts its id under its own extra name.
        Intent weibo = next(form(), R.id.tv_weibo, JueseActivity.class);
        assertTrue(weibo.getStringExtra("uid").startsWith("sina_"));
    }

    @Test
    public void forgottenPasswordIsReplacedThroughAnSmsCode() {
        Activity form = form();
        Activity forget = click(form, R.id.tv_forget_pwd, ForgetPwdActivity.class);
        type(forget, R.id.et_edit_mobile_nmb, NEW_PHONE);
        tap(forget, R.id.tv_get_code);
        waitForToast("用户不存在，请注册");
        // No code is sent for a phone without an account.
        assertNull(server.smsCode(NEW_PHONE));
        type(forget, R.id.et_edit_mobile_nmb, "13800000002");
        tap(forget, R.id.tv_get_code);
        waitForToast("验证码发送成功");
        type(forget, R.id.et_edit_code, server.smsCode("13800000002"));
        type(forget, R.id.et_edit_pwd, "654321");
        Intent back = next(forget, R.id.btn_submit, LoginActivity.class);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        Activity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals("13800000002", text(login, R.id.et_phone));
        // The old password no longer works after the reset.
        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.btn_login);
        waitForToast("密码错误");
        type(login, R.id.et_pwd, "654321");
        tap(login, R.id.btn_login);
        open(login, MainActivity.class);
        assertEquals("u2", App.getUid());
    }

    // ---- helpers

    /** A code other than the one the server sent to the phone. */
    private static String wrongCode(String phone) {
        // Flips between two fixed codes, so the result always differs from the one sent; a code
        // must have been sent first, or equals is called on null.
        return server.smsCode(phone).equals("000000") ? "000001" : "000000";
    }

    /** The login form as the launcher shows it after the guide was seen. */
    private static Activity form() {
        // commit() writes synchronously, so the activity built next already reads the flag.
        App.sp.edit().putBoolean("isFirstInto", false).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Clicks as a hand would: not within 300 ms of the last click (xUtils drops such clicks), then lets the main
     * thread run (ButterKnife takes no second click before that).
     */
    private static void tap(Activity a, int id) {
        // 350 ms leaves a margin over the 300 ms in which clicks are dropped.
        long due = lastTap + 350;
        // Waits on the real clock until the spacing has passed.
        waitFor("a pause between clicks", () -> System.currentTimeMillis() >= due);
        a.findViewById(id).performClick();
        lastTap = System.currentTimeMillis();
        // Idling runs what the click posted to the main thread, so the next tap is taken.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the started screen, which must be cls; returns its intent. */
    private static Intent next(Activity a, int id, Class<?> cls) {
        tap(a, id);
        Intent i = waitForStarted(a);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static Activity click(Activity a, int id, Class<? extends Activity> cls) {
        // The new screen is built from the started intent, so its extras reach it.
        return Robolectric.buildActivity(cls, next(a, id, cls)).setup().get();
    }

    private static void open(Activity a, Class<?> cls) {
        assertEquals(cls.getName(), waitForStarted(a).getComponent().getClassName());
    }

    /** Clicks; the message shows and no request goes out (a reply would replace it or start a screen). */
    private static void unsent(Activity a, int id, String message) {
        tap(a, id);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // 400 ms of real time gives any reply time to change the toast or start a screen.
        long end = System.currentTimeMillis() + 400;
        waitFor("quiet", () -> System.currentTimeMillis() > end);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // peek leaves the queue of started screens as it is.
        assertNull(Shadows.shadowOf(a).peekNextStartedActivity());
    }

    /** Walks the register form for a new phone with the SMS code; returns the role screen's intent. */
    private static Intent registered(String phone, String pwd) {
        Activity register = click(form(), R.id.tv_register, RegisterActivity.class);
        type(register, R.id.et_edit_mobile_nmb, phone);
        tap(register, R.id.tv_get_code);
        // The disabled get-code button is the sign that the code was sent.
        waitFor("the code", () -> !register.findViewById(R.id.tv_get_code).isEnabled());
        type(register, R.id.et_edit_code, server.smsCode(phone));
        type(register, R.id.et_edit_pwd, pwd);
        return next(register, R.id.btn_next, JueseActivity.class);
    }

    /** Names, school, class; gender 女 and the second major through their dialogs (majors from the server). */
    private static void fill(Activity a, String name, String realName) {
        // Typing waits until every dialog shown while the majors load has closed.
        waitFor("majors", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        type(a, R.id.et_name, name);
        type(a, R.id.et_real_name, realName);
        type(a, R.id.et_school, "示范职业技术学院");
        type(a, R.id.et_class, "2023级");
        tap(a, R.id.rl_gender);
        // Clicked directly on the dialog row, without tap's pause and idle.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_userinfo_gender_nv).performClick();
        assertEquals("女", text(a, R.id.tv_gender));
        tap(a, R.id.rl_major);
        // Row 1 is the second major; choosing it closes the dialog and fills the major field.
        Dialog majors = ShadowDialog.getLatestDialog();
        ((ListView) majors.findViewById(R.id.lv_dialog_major)).performItemClick(null, 1, 1);
        assertEquals("计算机网络", text(a, R.id.tv_major));
        assertFalse(majors.isShowing());
    }

    /**
     * Taps the picture view and the dialog's camera or gallery row, then answers as the system's apps would: the
     * gallery returns the picture's file Uri, the camera and the cropper write it to the Uri they were given.
     */
    private static void pick(Activity a, int view, int row, File picture) {
        tap(a, view);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        ShadowActivity shadow = Shadows.shadowOf(a);
        ShadowActivity.IntentForResult asked;
        // Any result can start another screen, such as a cropper after the camera, so the loop
        // keeps answering until no request is left.
        while ((asked = shadow.getNextStartedActivityForResult()) != null) {
            // Negative request codes mark screens started without asking for a result.
            if (asked.requestCode < 0) {
                continue;
            }
            // Takes the same start off the plain queue of started screens, so later checks for the
            // next screen do not see it.
            shadow.getNextStartedActivity();
            Intent request = asked.intent, result = new Intent();
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The gallery answers with the file's Uri; the camera and the cropper get the file
            // copied to their EXTRA_OUTPUT Uri, which they must supply.
            if (Intent.ACTION_PICK.equals(request.getAction())) {
                result.setData(Uri.fromFile(picture));
            } else {
                try {
                    Files.copy(picture.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // A request that asks for return-data also gets a blank 150×150 bitmap under data.
                if (request.getBooleanExtra("return-data", false)) {
                    result.putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
                }
            }
            // Delivers the result to the screen as an onActivityResult call.
            shadow.receiveResult(request, Activity.RESULT_OK, result);
        }
    }

    private static File png(String name, int rgb) {
        // An 8×8 picture in one colour; distinct colours give files with distinct bytes.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File f = new File(App.getInstance().getFilesDir(), name);
        try {
            ImageIO.write(image, "png", f);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return f;
    }
}
