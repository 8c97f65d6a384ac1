/*
 * Converts a Date to milliseconds since the epoch; a null date throws.
 */
package lantetro.book.com.book.utils;

import java.util.Date;

/**
 * Date conversions.
 */
public class DateUtils {

    public static long date2Long(Date date) {
        return date.getTime();
    }
}
