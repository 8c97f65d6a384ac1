package lantetro.book.com.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.common.util.concurrent.Uninterruptibles;

import java.io.IOException;
import java.net.Proxy;
import java.net.InetAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import lantetro.book.com.book.activites.LoginActivity;
import stubserver.StubServer;

import static org.junit.Assert.fail;

/** Base of the app's tests: the backend replacement in-process, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** A 4 x 4 PNG picture. */
    protected static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mMwTjvzHxkzkC4AAP6wJkF0YaNSAAAAAElFTkSuQmCC");
    protected static StubServer server;
    private static long lastClick;

    @Before
    public void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        server.reset();
        // ButterKnife's click debounce is static and re-armed by a task posted to the clicked view, which a
        // closed screen never runs.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void drainQueue() {
        // Runs what the last clicks queued (ButterKnife re-enables clicks from a posted task).
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (App.getHttpQueue() != null) {
            App.getHttpQueue().cancelAll(request -> true);
        }
    }

    /** Logs in through the login form as a seeded user (password 123456) and returns the login screen. */
    protected static Activity loginAs(String phone) {
        App.sp.edit().putBoolean("isFirstInto", false).commit();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        try {
            Thread.sleep(350); // xUtils drops a click within 300 ms of the last one
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", App::isLogin);
        try {
            Thread.sleep(350); // so that the test's next xUtils click is not dropped
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return login;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs start, then meanwhile while start's requests to the path ("" for every path) are held back before they
     * connect, so before any reply.
     */
    protected static void whileInFlight(String path, Step start, Step meanwhile) throws Exception {
        CountDownLatch held = new CountDownLatch(1), open = new CountDownLatch(1);
        try {
            routed(uri -> {
                if (uri.getPath().endsWith(path)) {
                    held.countDown();
                    Uninterruptibles.awaitUninterruptibly(open); // Volley's next start() interrupts its old threads
                }
                return null;
            }, () -> {
                start.run();
                waitFor("a request to " + path, () -> held.getCount() == 0);
                meanwhile.run();
            });
        } finally {
            open.countDown();
        }
    }

    /** Runs the step while requests to the path ("" for every path) find the server unreachable (a closed port). */
    protected static void whileUnreachable(String path, Step step) throws Exception {
        ServerSocket free = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        free.close();
        List<Proxy> closed = Collections.singletonList(new Proxy(Proxy.Type.HTTP, free.getLocalSocketAddress()));
        routed(uri -> uri.getPath().endsWith(path) ? closed : null, step);
    }

    /** Runs the step with each connection made through route's proxies, or the proxy setting's where it gives null. */
    private static void routed(Function<URI, List<Proxy>> route, Step step) throws Exception {
        ProxySelector proxy = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                List<Proxy> to = route.apply(uri);
                return to != null ? to : proxy.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        try {
            step.run();
        } finally {
            ProxySelector.setDefault(proxy);
        }
    }

    /** A test's step, which may throw. */
    protected interface Step {
        void run() throws Exception;
    }

    /**
     * A user's tap: xUtils drops a click within 300 ms (real time; Robolectric's SystemClock.sleep would not wait) of
     * the one before, ButterKnife until the looper ran (waitFor runs it). The looper then runs the click's work.
     */
    protected static void click(View v) {
        waitFor("a pause between clicks", () -> System.currentTimeMillis() >= lastClick + 320);
        v.performClick();
        lastClick = System.currentTimeMillis();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        waitFor("a started activity", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String s) {
        ((EditText) activity.findViewById(id)).setText(s);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
