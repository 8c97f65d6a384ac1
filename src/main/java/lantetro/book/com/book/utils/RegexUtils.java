/*
 * Validates phone numbers, by delegating to VerifyUtils, and http, https or ftp links.
 */
package lantetro.book.com.book.utils;

import java.util.regex.Pattern;

/**
 * Checks phone numbers and links.
 */
public class RegexUtils {
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[\\w-]+(\\.[\\w-]+)*(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);

    public static boolean isMobileNO(String mobile) {
        return VerifyUtils.isMobile(mobile);
    }

    public static boolean checkURL(String url) {
        return URL.matcher(url.trim()).matches();
    }
}
