/*
 * Checks App under Robolectric: once started, its singleton, HTTP queue, database handle and
 * preferences are set, and a destroyed screen drops out of its static list of activities.
 */
package lantetro.book.com.book;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import lantetro.book.com.book.activites.JueseActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class AppTest extends AppTestBase {

    @Test
    public void applicationStartsToTheEnd() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertNotNull(App.getHttpQueue());
        assertNotNull(lantetro.book.com.book.db.BookDB.db);
        assertNotNull(App.sp);
    }

    @Test
    public void aClosedScreenIsNotKept() {
        // Runs the screen through every lifecycle step up to destroy, so the list is read only
        // after the destroy callback.
        JueseActivity closed = Robolectric.buildActivity(JueseActivity.class).setup().pause().stop().destroy().get();
        List<?> kept = ReflectionHelpers.getStaticField(App.class, "activities");
        assertFalse(kept.contains(closed));
    }
}
