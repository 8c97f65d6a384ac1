/*
 * Static helpers that put Volley string requests on the App-wide queue: one GET and three POST
 * variants. Each first cancels queued requests with the same tag, so per tag only the newest call
 * can reach its listener. It then tags the new request, adds it and starts the queue; replies go
 * to the VolleyListener passed in.
 */
package lantetro.book.com.book.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import lantetro.book.com.book.App;

public class HttpVolley {
    public static Context context;
    public static void RequestGet(Context context, String url, String tag, VolleyListener volleyListener){
        App.getHttpQueue().cancelAll(tag);
        stringRequest = new StringRequest(Request.Method.GET, url, volleyListener.stringListener,volleyListener.errorListener);
        stringRequest.setTag(tag);
        App.getHttpQueue().add(stringRequest);
        App.getHttpQueue().start();
    }

    /**
     * Holds the request built last by any method; every call except cachePost overwrites it.
     */
    public static StringRequest stringRequest;
    public static void RequestPostOnlyOne(Context context, String url, String tag, final Map<String,String> params, VolleyListener volleyListener){
        App.getHttpQueue().cancelAll(tag);
         stringRequest = new StringRequest(Request.Method.POST, url,volleyListener.stringListener,volleyListener.errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The caller's map is returned as is; Volley form-encodes it into the POST body
                // when sending.
                return params;
            }
        };
        // 500000 ms timeout, one retry and multiplier 1: the retry waits 500000 + 500000 * 1 =
        // 1000000 ms, so there are at most two attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1,1f));
        stringRequest.setTag(tag);
        App.getHttpQueue().add(stringRequest);
        App.getHttpQueue().start();
    }
    public static void RequestPost(Context context, String url, String tag, final Map<String,String> params, VolleyListener volleyListener){
        App.getHttpQueue().cancelAll(tag);
        stringRequest = new StringRequest(Request.Method.POST, url,volleyListener.stringListener,volleyListener.errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }};
            stringRequest.setTag(tag);
            App.getHttpQueue().add(stringRequest);
            App.getHttpQueue().start();
        }

    public static void cachePost(Context context, String url, String tag, final Map<String,String> params,VolleyListener volleyListener){
        App.getHttpQueue().cancelAll(tag);
        // Same steps as RequestPost, but the request built is a MyStringRequest with the same
        // method, URL and listeners.
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST, url,volleyListener.stringListener,volleyListener.errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }};
            myStringRequest.setTag(tag);
            App.getHttpQueue().add(myStringRequest);
            App.getHttpQueue().start();
        }
    }
