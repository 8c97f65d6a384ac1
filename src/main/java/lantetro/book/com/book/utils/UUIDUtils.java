package lantetro.book.com.book.utils;

import java.util.UUID;

/**
 * Primary keys for local rows.
 */
public class UUIDUtils {

    public static String getPrimaryKeyUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
