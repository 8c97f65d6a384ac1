/*
 * Merges Volley's separate success and error listener interfaces into one abstract class. The two
 * public listener fields, which HttpVolley hands to each request, forward every response string to
 * onSuccess and every VolleyError to onError.
 */
package lantetro.book.com.book.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class VolleyListener {
    //监听回调
    public Response.Listener<String> stringListener=new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            onSuccess(s);
        }
    };
    //错误回调
    public  Response.ErrorListener errorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            onError(volleyError);
        }
    };

    //请求错误
    public abstract void onError(VolleyError volleyError);
    //请求成功
    public abstract void onSuccess(String response);
}
