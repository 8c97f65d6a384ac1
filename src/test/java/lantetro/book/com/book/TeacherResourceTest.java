/*
 * Covers the teacher's own resources: listing, opening and deleting them, uploading a picture
 * resource, the upload form's checks, retrying failed pictures, and the picture grid's limit. Each
 * screen is built from the intent the previous screen started, and intents for the photo picker
 * are passed through a Parcel, as a real start would. pick() stands in for the system picker by
 * answering the picker's request with temporary PNG files. post() talks to the server directly as
 * teacher u1, to seed resources and to check what was stored.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lantetro.book.com.book.activites.MyResourceActivity;
import lantetro.book.com.book.activites.UploadErrorActivity;
import lantetro.book.com.book.activites.UploadResourceActivity;
import lantetro.book.com.book.activites.VideoOnLineActivity;
import lantetro.book.com.book.bean.GoodResourceBean;
import lantetro.book.com.book.dialog.LoadingDialog;
import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's resources: the list with opening and deleting, uploading a picture resource, retrying failed pictures. */
public class TeacherResourceTest extends AppTestBase {

    @Test
    public void teacherOpensAndDeletesHerResources() throws Exception {
        // Seeds two resources with 2 and 1 pictures; the list shows the newest first.
        post("insertBeanByApp", "name", "封装图解", "format", "2", "filepath", "http://h/files/a.png,http://h/files/b.png");
        post("insertBeanByApp", "name", "继承图解", "format", "2", "filepath", "http://h/files/c.png");
        Activity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_resource).getVisibility());
        MyResourceActivity mine = open(main, R.id.tv_mine_resource, MyResourceActivity.class);
        ListView lv = mine.findViewById(R.id.lv_my_resource);
        waitFor("the teacher's resources", () -> lv.getCount() == 2);
        assertEquals("继承图解", name(lv, 0));
        // Row 1 is the older resource, with its 2 pictures.
        assertEquals(2, pictures(mine, lv, 1));

        longClick(lv, 0);
        // A long press asks to delete, naming the resource; cancelling keeps it.
        assertEquals("确定删除资源“继承图解”吗？", text(ShadowDialog.getLatestDialog(), R.id.tv_info));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_canel));
        longClick(lv, 1);
        // Confirming on row 1 deletes the older resource, leaving the newer one as the only row,
        // with the empty label still hidden.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitForToast("删除成功");
        assertEquals(1, lv.getCount());
        assertEquals("继承图解", name(lv, 0));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_no_resource).getVisibility());

        longClick(lv, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitForToast("删除成功");
        // After the last delete, a newly opened list shows the empty label and no rows.
        MyResourceActivity again = open(main, R.id.tv_mine_resource, MyResourceActivity.class);
        waitFor("the empty list", () -> again.findViewById(R.id.tv_no_resource).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_my_resource)).getCount());
    }

    @Test
    public void teacherUploadsAPictureResource() throws Exception {
        Activity main = mineTab();
        Activity up = open(main, R.id.tv_mine_upload, UploadResourceActivity.class);
        fillForm(up, "是", "全班级");
        submit(up);
        // Submitting without a cover only shows a toast and starts nothing.
        waitForToast("请选择资源封面");
        assertNull(shadowOf(up).peekNextStartedActivity());

        pickCover(up);
        GridView grid = up.findViewById(R.id.gv_resource_image);
        // Item 0 of the grid opens the picker; three pictures plus the add tile give 4 items.
        clickItem(grid, 0);
        pick(up, images(3));
        assertEquals(4, grid.getCount());
        submit(up);
        // A successful submit finishes the form and opens the teacher's list.
        MyResourceActivity mine = started(up, MyResourceActivity.class);
        assertEquals("资源上传成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(up.isFinishing());
        ListView lv = mine.findViewById(R.id.lv_my_resource);
        waitFor("the new resource", () -> lv.getCount() == 1);
        assertEquals("类与对象图解", name(lv, 0));
        assertTrue(((GoodResourceBean) lv.getItemAtPosition(0)).getCover().contains("/files/"));
        assertEquals(3, pictures(mine, lv, 0));
        // Shared with the whole class, the resource is listed for class k1 on the server.
        assertTrue(post("selectBeanByClassuuid", "classuuid", "k1").contains("类与对象图解"));
    }

    @Test
    public void failedPicturesAreUploadedAgainIntoTheResource() throws Exception {
        Activity up = threePictures();
        GridView grid = up.findViewById(R.id.gv_resource_image);
        List<Object> picked = Arrays.asList(grid.getItemAtPosition(0), grid.getItemAtPosition(1), grid.getItemAtPosition(2));
        // The server refuses one picture upload, and the resource goes ahead without it.
        server.refuseUploads(1);
        submit(up);
        UploadErrorActivity err = started(up, UploadErrorActivity.class);
        assertTrue(up.isFinishing());
        GridView failed = err.findViewById(R.id.gv_error_image);
        assertEquals(1, failed.getCount());
        // n is the failed picture's 1-based position among the three picked; the toast names that
        // position.
        int n = picked.indexOf(failed.getItemAtPosition(0)) + 1;
        assertTrue(n > 0);
        assertEquals("第" + n + "张图片,上传失败\n", ShadowToast.getTextOfLatestToast());

        // A retry that is refused again leaves the picture in the failed grid; the next retry
        // succeeds and the resource ends up with all 3 pictures.
        server.refuseUploads(1);
        click(err.findViewById(R.id.btn_retry));
        waitForToast("图片上传失败，请重试");
        assertEquals(1, failed.getCount());
        click(err.findViewById(R.id.btn_retry));
        MyResourceActivity mine = started(err, MyResourceActivity.class);
        assertEquals("资源上传成功!", ShadowToast.getTextOfLatestToast());
        ListView lv = mine.findViewById(R.id.lv_my_resource);
        waitFor("the resource", () -> lv.getCount() == 1);
        assertEquals(3, pictures(mine, lv, 0));
    }

    @Test
    public void aResourceTheNetworkDroppedIsSubmittedAgainWithItsOwnPictures() throws Exception {
        Activity up = threePictures();
        // The resource's own request finds the server unreachable; the picture uploads do not.
        whileUnreachable("insertBeanByApp.ph", () -> {
            submit(up);
            waitForToast("网络不给力");
        });
        // Resubmitting after the network drop creates the resource with its 3 pictures.
        submit(up);
        MyResourceActivity mine = started(up, MyResourceActivity.class);
        ListView lv = mine.findViewById(R.id.lv_my_resource);
        waitFor("the resource", () -> lv.getCount() == 1);
        assertEquals(3, pictures(mine, lv, 0));
    }

    @Test
    public void theFormNamesEachMissingFieldAndUploadsNothing() throws Exception {
        Activity main = mineTab();
        Activity up = open(main, R.id.tv_mine_upload, UploadResourceActivity.class);
        // Each submit names the first field still missing, in form order.
        refused(up, "请输入资源标题");
        ((EditText) up.findViewById(R.id.et_tiele)).setText("类与对象图解");
        refused(up, "请选择专业");
        choose(up, R.id.tv_specialty, "软件技术");
        refused(up, "请选择适用对象");
        choose(up, R.id.tv_education, "本科");
        refused(up, "请选择资源分类");
        choose(up, R.id.tv_categury, "课件");
        refused(up, "请选择是否分享");
        // The share scope stays disabled until sharing is chosen, and choosing the whole platform
        // disables the class choice.
        assertFalse(up.findViewById(R.id.tv_share_scope).isEnabled());
        choose(up, R.id.tv_is_share, "是");
        refused(up, "请选择分享范围");
        choose(up, R.id.tv_share_scope, "全班级");
        refused(up, "请选择分享班级");
        choose(up, R.id.tv_share_scope, "全平台");
        assertFalse(up.findViewById(R.id.tv_share_class).isEnabled());
        refused(up, "请选择资源封面");
        // A refused cover upload still leaves the form without a cover.
        server.refuseUploads(1);
        pickCover(up);
        refused(up, "请选择资源封面");
        pickCover(up);
        refused(up, "请至少选择一张图片");

        MyResourceActivity mine = open(main, R.id.tv_mine_resource, MyResourceActivity.class);
        // The teacher's list is empty, so no refused submit created a resource.
        waitFor("the empty list", () -> mine.findViewById(R.id.tv_no_resource).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theGridHoldsNinePicturesAndThePreviewRemovesOne() throws Exception {
        Activity up = open(mineTab(), R.id.tv_mine_upload, UploadResourceActivity.class);
        GridView grid = up.findViewById(R.id.gv_resource_image);
        clickItem(grid, 0);
        // Picking 10 pictures keeps 9 and removes the add tile.
        pick(up, images(10));
        assertEquals(9, grid.getCount());
        assertFalse(items(grid).contains("default_add"));

        clickItem(grid, 3);
        Object removed = grid.getItemAtPosition(3);
        // Popping the plain start too keeps later waitForStarted or peek calls from seeing this
        // preview.
        ShadowActivity.IntentForResult req = shadowOf(up).getNextStartedActivityForResult();
        shadowOf(up).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), req.intent.getComponent().getClassName());
        Activity pager = Robolectric.buildActivity(PhotoPagerActivity.class, parceled(req.intent)).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        // The preview's label reads position and total; deleting there turns 4/9 into 4/8.
        assertEquals("4/9", ((TextView) page.getChildAt(0)).getText().toString());
        click(page.getChildAt(2));
        assertEquals("4/8", ((TextView) page.getChildAt(0)).getText().toString());
        pager.onBackPressed();
        // Hands the preview's result back to the form through a Parcel, as the system would.
        shadowOf(up).receiveResult(req.intent, shadowOf(pager).getResultCode(), parceled(shadowOf(pager).getResultIntent()));
        assertEquals(9, grid.getCount());
        // With one picture gone, the add tile returns in the last slot and the removed picture is
        // gone.
        assertEquals("default_add", grid.getItemAtPosition(8));
        assertFalse(items(grid).contains(removed));

        clickItem(grid, 8);
        // Picking one more fills the ninth slot and the add tile goes again.
        pick(up, images(1));
        assertEquals(9, grid.getCount());
        assertFalse(items(grid).contains("default_add"));
    }

    // ---- helpers

    private static Activity mineTab() {
        // Logs in as the teacher, opens the main screen from the intent the login started,
        // switches to the mine tab, and runs the main looper's pending work.
        Activity main = Robolectric.buildActivity(MainActivity.class, waitForStarted(loginAs("13800000001"))).setup().get();
        main.findViewById(R.id.tv_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        // Fails the test unless the click starts exactly the expected activity, then builds it
        // from that intent.
        click(from.findViewById(id));
        Intent intent = waitForStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent intent = waitForStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Submits the form, which names the missing field and starts nothing. */
    private static void refused(Activity up, String message) {
        submit(up);
        waitForToast(message);
        // Runs posted work before checking that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(up).peekNextStartedActivity());
    }

    private static List<Object> items(AdapterView<?> list) {
        // A copy of the adapter's items at this moment, read by position.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }

    private static String name(ListView lv, int position) {
        return ((GoodResourceBean) lv.getItemAtPosition(position)).getName();
    }

    private static void longClick(ListView lv, int position) {
        // Calls the long-click listener directly with a freshly built row view; its return value
        // is ignored.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** Opens the row as a user taps it and returns how many pictures the resource shows. */
    private static int pictures(Activity list, ListView lv, int position) {
        clickItem(lv, position);
        Intent intent = waitForStarted(list);
        // The row starts the detail screen with the resource's name as its title.
        assertEquals(VideoOnLineActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name(lv, position), intent.getStringExtra("titleName"));
        Activity detail = Robolectric.buildActivity(VideoOnLineActivity.class, intent).setup().get();
        // Waits for the picture detail title, which shows the detail has loaded before its pager
        // is read.
        waitFor("the pictures", () -> "图片详情".equals(text(detail, R.id.tv_titleName)));
        return ((ViewPager) detail.findViewById(R.id.vp_pic)).getAdapter().getCount();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Posts to the backend replacement's resource endpoints as the seeded teacher (fixtures and state checks). */
    private static String post(String action, String... kv) throws Exception {
        // Goes straight to the server, not through the app's queue, so the request counters and
        // screens are unaffected.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.bookapp.example/appTZhihuishujiResource/" + action + ".ph").openConnection();
        c.setDoOutput(true);
        // The body always starts with the teacher id, and each further pair is appended with its
        // value URL-encoded: post("selectBeanByClassuuid", "classuuid", "k1") sends
        // "teacheruuid=u1&classuuid=k1". kv must have an even length.
        StringBuilder body = new StringBuilder("teacheruuid=u1");
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes("UTF-8"));
        }
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // Any reply without "40000" fails the test.
        assertTrue(reply.contains("40000"));
        return reply;
    }

    /** The upload form, not shared, with a cover and three pictures picked. */
    private static Activity threePictures() throws Exception {
        Activity up = open(mineTab(), R.id.tv_mine_upload, UploadResourceActivity.class);
        // Not shared, so no scope or class is chosen.
        fillForm(up, "否", null);
        pickCover(up);
        clickItem(up.findViewById(R.id.gv_resource_image), 0);
        pick(up, images(3));
        return up;
    }

    private static void fillForm(Activity up, String share, String scope) {
        ((EditText) up.findViewById(R.id.et_tiele)).setText("类与对象图解");
        choose(up, R.id.tv_specialty, "软件技术");
        choose(up, R.id.tv_education, "本科");
        choose(up, R.id.tv_categury, "课件");
        choose(up, R.id.tv_is_share, share);
        if (scope != null) {
            choose(up, R.id.tv_share_scope, scope);
        }
        // Sharing with the whole class also needs a class: the first row of the class dialog is
        // ticked and confirmed.
        if ("全班级".equals(scope)) {
            click(up.findViewById(R.id.tv_share_class));
            Dialog d = ShadowDialog.getLatestDialog();
            ListView lv = d.findViewById(R.id.lv_dialog_list);
            View row = lv.getAdapter().getView(0, null, lv);
            row.findViewById(R.id.cb_select).performClick();
            d.findViewById(R.id.tv_ok).performClick();
            assertEquals("软件2101班", text(up, R.id.tv_share_class));
        }
    }

    /** Opens a single-choice list (once its data has come) and taps the row with the name. */
    private static void choose(Activity a, int id, String name) {
        ListView[] lv = new ListView[1];
        // The list's data comes asynchronously, so the dialog is opened again until it has rows;
        // each empty one is dismissed first.
        waitFor("the choices of " + name, () -> {
            click(a.findViewById(id));
            Dialog d = ShadowDialog.getLatestDialog();
            lv[0] = d.findViewById(R.id.lv_dialog_list);
            if (lv[0].getAdapter().getCount() > 0) {
                return true;
            }
            d.dismiss();
            return false;
        });
        // Clicks each row whose text equals the name; with no match, the label check below fails.
        for (int i = 0; i < lv[0].getAdapter().getCount(); i++) {
            View row = lv[0].getAdapter().getView(i, null, lv[0]);
            if (name.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                lv[0].performItemClick(row, i, i);
            }
        }
        assertEquals(name, text(a, id));
    }

    private static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void submit(Activity up) {
        // Clears earlier toasts so waitForToast and the latest-toast checks see only this submit's
        // toasts.
        ShadowToast.reset();
        click(up.findViewById(R.id.btn_submit));
    }

    /** Picks the cover and waits until it is uploaded. */
    private static void pickCover(Activity up) throws Exception {
        click(up.findViewById(R.id.iv_cover_image));
        // Remembers the latest dialog so that only a new loading dialog counts.
        Dialog before = ShadowDialog.getLatestDialog();
        pick(up, images(1));
        // The wait ends once a new loading dialog has closed, whether the upload succeeded or was
        // refused.
        waitFor("the cover upload", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The intent as another activity gets it: through a Parcel, so no list is shared between the two. */
    private static Intent parceled(Intent intent) {
        // Writing and reading back makes a separate copy, and the Parcel is recycled even if
        // reading throws.
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** Picture files as the system's picker would hand them over. */
    private static Uri[] images(int n) throws Exception {
        Uri[] uris = new Uri[n];
        for (int i = 0; i < n; i++) {
            // Each file is a new temp file holding the base class's PNG bytes, handed over as a
            // file Uri.
            File f = File.createTempFile("picked", ".png");
            Files.write(f.toPath(), PNG);
            uris[i] = Uri.fromFile(f);
        }
        return uris;
    }

    /**
     * Takes the PhotoPickerActivity the screen started, answers its request to the system's picker with the
     * pictures and hands its result back to the screen.
     */
    private static void pick(Activity host, Uri... uris) {
        // The picker is recorded both as a result request and as a plain start; both are popped.
        ShadowActivity.IntentForResult req = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), req.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, parceled(req.intent)).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).getNextStartedActivity();
        // The picker asks the system for content, and this test answers for the system.
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        Intent data = new Intent();
        // One picture comes back as the data Uri; several come as ClipData, the first item in the
        // constructor and the rest added after it.
        if (uris.length == 1) {
            data.setData(uris[0]);
        } else {
            ClipData clip = new ClipData("images", new String[] {"image/png"}, new ClipData.Item(uris[0]));
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            data.setClipData(clip);
        }
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, data);
        assertTrue(picker.isFinishing());
        // The picker has finished with its own result, which reaches the host through a Parcel
        // under the host's original request.
        shadowOf(host).receiveResult(req.intent, shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));
    }
}
