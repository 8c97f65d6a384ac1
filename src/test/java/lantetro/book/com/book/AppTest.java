package lantetro.book.com.book;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
}
