/*
 * Runs the app's launch path once against the local stub server and prints the screen it lands on:
 * it follows each intent the launcher starts for as long as the shown screen finishes itself. With
 * the phone property set, it first clears the first-run flag, then submits the login form and
 * waits until the login succeeds, a screen starts or a toast appears, printing the next screen or
 * the refusal.
 */
package lantetro.book.com.book;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import lantetro.book.com.book.activites.LoginActivity;

/**
 * The README's start command (not part of the test run): starts stubs/server, launches the manifest's launcher
 * and prints which screen shows. With -Dphone and -Dpwd it logs in through the login form.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("stubs/server on 127.0.0.1:" + server.port() + " (http.proxyHost/http.proxyPort)");
        String phone = System.getProperty("phone");
        if (phone != null) {
            // Clearing the first-run flag skips the guide, so the launcher routes to the form;
            // commit() writes it before the launcher reads it.
            App.sp.edit().putBoolean("isFirstInto", false).commit();
        }
        Activity shown = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next;
        // Stops at the first screen that does not finish itself, or when no next intent comes.
        while (shown.isFinishing() && (next = waitForStarted(shown)) != null) {
            shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        System.out.println("Screen shown: " + shown.getClass().getSimpleName());
        if (phone != null && shown instanceof LoginActivity) {
            ((EditText) shown.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) shown.findViewById(R.id.et_pwd)).setText(System.getProperty("pwd", ""));
            shown.findViewById(R.id.btn_login).performClick();
            final Activity login = shown;
            // Any of the three ends the wait: logged in, a screen started, or a toast, which
            // signals a refusal.
            waitFor("the login's reply", () -> App.isLogin() || Shadows.shadowOf(login).peekNextStartedActivity() != null
                    || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            if (App.isLogin()) {
                next = waitForStarted(login);
                shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
            } else {
                System.out.println("Login refused: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            System.out.println("Screen shown: " + shown.getClass().getSimpleName());
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Resolves the intent's component class; a missing class becomes an
            // IllegalStateException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
