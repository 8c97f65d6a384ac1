/*
 * Extends Volley's StringRequest with an offline fallback. parseNetworkResponse stores each
 * successful reply as a cache entry. getCacheKey makes that entry specific to the form body.
 * deliverError looks the same key up in the app-wide queue's cache and, if an entry is found,
 * delivers its text through the normal listener instead of the error.
 */
package lantetro.book.com.book.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

import lantetro.book.com.book.App;

/**
 * A POST whose replies are kept in Volley's cache per URL and form body: it asks the network first
 * and, when that fails, answers with the last reply stored for the same request.
 */
public class MyStringRequest extends StringRequest {

    public MyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The entry carries only the body and headers; no expiry or refresh times are set.
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        return Response.success(super.parseNetworkResponse(response).result, entry);
    }

    @Override
    public String getCacheKey() {
        try {
            byte[] body = getBody();
            // With base key K and body "id=3", the key is "K?id=3", so two POSTs to one URL with
            // different forms get separate slots.
            return body == null ? super.getCacheKey() : super.getCacheKey() + "?" + new String(body, getParamsEncoding());
        } catch (AuthFailureError | UnsupportedEncodingException e) {
            // If the body cannot be built or decoded, the plain key is used, so such requests
            // share one slot.
            return super.getCacheKey();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The key must be computed exactly as when the reply was stored, or the cached reply is
        // not found.
        Cache.Entry entry = App.getHttpQueue().getCache().get(getCacheKey());
        if (entry == null) {
            super.deliverError(error);
            return;
        }
        try {
            // Decodes with the charset named in the stored headers; an unsupported charset falls
            // back to the platform default.
            deliverResponse(new String(entry.data, HttpHeaderParser.parseCharset(entry.responseHeaders)));
        } catch (UnsupportedEncodingException e) {
            deliverResponse(new String(entry.data));
        }
    }
}
