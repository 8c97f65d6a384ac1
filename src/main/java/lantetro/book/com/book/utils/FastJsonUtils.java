package lantetro.book.com.book.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to beans with fastjson (property xxx from getXxx/setXxx); null when the text is empty or
 * not valid JSON for the class.
 */
public class FastJsonUtils {

    public static <T> T getPerson(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getPersonList(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
