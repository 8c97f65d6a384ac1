/*
 * Wraps one xUtils POST request: the constructor binds the URL to a RequestParams, addParameter
 * and addIntParameter append fields to it, and post sends them. Subclasses get the response body
 * through success and any error through failed, both called from the xUtils callback; cancel and
 * finish events are ignored.
 */
package lantetro.book.com.book.http;

import android.content.Context;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class AHttpClient {
	private static final int conTimeOut = 5000;

	private static final String TAG = "AHttpClient";
	private String url;
	private RequestParams params;
	private Context context;

	public AHttpClient(Context context, String Url) {
		this.url = Url;
		this.context = context;
		params = new RequestParams(url);
	}

	public void addParameter(String key, String param) {
		params.addParameter(key, param);
		Log.i(TAG, "key ===" + key + " param == " + param);
	}

	public void addIntParameter(String key, int param) {
		params.addParameter(key, param);
		Log.i(TAG, "key ===" + key + " param == " + param);
	}

	/**
	 * Parameters must be added before this call, because this same params object is what gets
	 * sent; calling post again resends everything added so far.
	 */
	public void post() {
		Log.i(TAG, "url=========" + url);
		 x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				success(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				failed();
				Log.e("TAGError", ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	public abstract void success(String result);

	public void start() {

	}

	// 请求失败
	public abstract void failed();

	// 进度
	public void loading(long total, long current, boolean isUploading) {

	}
}
