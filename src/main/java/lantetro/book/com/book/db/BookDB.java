/*
 * Keeps one DbManager for the app's local database in a public static field. getInstance returns a
 * lazily created singleton. CreateLocalDB must run before any use of db, which stays null until
 * then.
 */
package lantetro.book.com.book.db;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Holds the app's local database (xUtils DbManager), opened once from App.
 */
public class BookDB {
    private static final String DB_NAME = "book.db";
    private static final int DB_VERSION = 1;
    private static BookDB instance;
    public static DbManager db;

    public static synchronized BookDB getInstance() {
        if (instance == null) {
            instance = new BookDB();
        }
        return instance;
    }

    public void CreateLocalDB(Context context) {
        // getDatabasePath's parent is the app's databases directory, so book.db sits where Android
        // keeps its own database files.
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbDir(context.getDatabasePath(DB_NAME).getParentFile())
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true);
        db = x.getDb(config);
    }
}
