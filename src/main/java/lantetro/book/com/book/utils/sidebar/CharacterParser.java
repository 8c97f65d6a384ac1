package lantetro.book.com.book.utils.sidebar;

import java.io.UnsupportedEncodingException;

/**
 * Chinese text to pinyin initials, from the GB2312 level-1 table (ordered by pinyin). Other
 * characters (ASCII, level-2 hanzi) are kept as they are.
 */
public class CharacterParser {
    private static final int[] CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The pinyin initial of each character, e.g. "王五" gives "ww".
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            sb.append(initial(chs.charAt(i)));
        }
        return sb.toString();
    }

    private char initial(char c) {
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            if (b.length == 2) {
                int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
                for (int i = LETTERS.length() - 1; i >= 0 && code < CODES[CODES.length - 1]; i--) {
                    if (code >= CODES[i]) {
                        return LETTERS.charAt(i);
                    }
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return c;
    }
}
