/*
 * Checks the launcher's routing and that every activity in the manifest opens. A fresh run goes
 * launcher, guide, then login form, and the guide clears the first-run flag on the way. A saved
 * login goes straight to the main screen on its home tab. The last test opens each manifest
 * activity other than the launcher with one shared bundle of extras and collects every failure, so
 * a single run lists them all.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lantetro.book.com.book.activites.GuideActivity;
import lantetro.book.com.book.activites.LoginActivity;
import lantetro.book.com.book.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: the launcher's routing, and every screen of the manifest opening. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenTheLoginForm() {
        Activity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent guide = waitForStarted(launcher);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The launcher finishes itself after routing to the guide.
        assertTrue(launcher.isFinishing());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) guideActivity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping to the last of the 3 pages and fake-dragging 60 px further left starts the login
        // form and clears the first-run flag.
        pager.setCurrentItem(2, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-60);
        pager.endFakeDrag();
        Intent next = waitForStarted(guideActivity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(App.sp.getBoolean("isFirstInto", true));

        Activity form = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The form reached from the guide stays open instead of routing on.
        assertFalse(form.isFinishing());
        assertNotNull(form.findViewById(R.id.btn_login));
    }

    @Test
    public void savedLoginOpensTheMainScreenWithItsHomeTab() {
        // A stored login makes the launcher route to the main screen.
        loginAs("13800000001");
        Activity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = waitForStarted(launcher);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        FragmentActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Fragment shown = mainActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        assertTrue(shown instanceof HomeFragment);
        assertTrue(mainActivity.findViewById(R.id.tv_home_page).isSelected());
    }

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        loginAs("13800000002");
        // One bundle holds every extra the screens are given; each activity gets all of them.
        Bundle extras = new Bundle();
        for (String[] kv : new String[][] {{"bookId", "b1"}, {"bookName", "Java程序设计"}, {"uuid", "r1"},
                {"titleName", "r1"}, {"resourceType", "0"}, {"classId", "k1"}, {"isTeacher", "1"},
                {"isTeacherid", "u1"}, {"type", "0"}, {"url", "http://www.textbook-app.example/"},
                {"zhuanYeId", "m1"}, {"zhuanYeName", "软件技术"}, {"DataContent", "<p>x</p>"}, {"title", "x"},
                {"phone", "13800000009"}, {"pwd", "123456"}, {"resources_id", "r1"}, {"useruuid", "u2"}}) {
            extras.putString(kv[0], kv[1]);
        }
        extras.putStringArrayList("key_images", new ArrayList<String>());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : pm.getPackageInfo("lantetro.book.com.book", PackageManager.GET_ACTIVITIES).activities) {
            // The launcher is skipped; its routing is covered by the tests above.
            if (info.name.endsWith("LoginActivity")) {
                continue;
            }
            try {
                Intent intent = new Intent().setClassName(info.packageName, info.name).putExtras(extras);
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                        .setup().get();
                // Gives each screen 300 ms of real time inside the try, so failures from its
                // startup work are caught for that screen; the condition only checks the clock.
                long end = System.currentTimeMillis() + 300;
                waitFor(info.name, () -> System.currentTimeMillis() > end);
                activity.finish();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        // Comparing with an empty list puts every failure in the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
