package lantetro.book.com.book.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * File downloads with xUtils; a cancelled download resumes from its ".tmp" file next time.
 */
public class XUtils {

    public static <T> Callback.Cancelable DownLoadFile(String url, String savePath, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        params.setAutoResume(true);
        return x.http().get(params, callback);
    }
}
