/*
 * Shows the web page whose address arrives as the "url" intent extra inside a WebView, with
 * scripts, DOM storage, a web database and geolocation switched on. initData relies on initView
 * having found the WebView first. The inner client keeps link navigation inside the view and
 * brackets each page load with the activity's progress indicator. The back key walks the page
 * history before it closes the screen.
 */
package lantetro.book.com.book.activites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;

public class ADInfoActivity extends BaseActivity{
    private WebView webView;
    private String url;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with page history goes back one page and returns true. With no history it
        // finishes the activity and returns false. Any other key is left to the superclass.
        boolean back=true;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            back= true; //返回上个页面
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            back = false;  //退出WebView
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    /**
     * This is a non-static inner class, so it can call the enclosing activity's showProgress and
     * dismissProgress.
     */
    public class myWebClient extends WebViewClient {
        // 跳转处理
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is loaded again in this same view, and returning true tells the WebView
            // that the app has handled the navigation.
            view.loadUrl(url);
            return true;
        }

        // 加载开始
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This pairs with dismissProgress in onPageFinished, so a redirect chain can show the
            // indicator more than once.
            showProgress();
        }

        // 加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgress();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_ad_info;
    }

    @Override
    protected void initView() {
         webView=(WebView) findViewById(R.id.ad_web);
    }

    @Override
    protected void initListener() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
         url=getIntent().getStringExtra("url");
        WebSettings webSettings = webView.getSettings();

        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled( true );
        // 开启数据库并设置数据库路径
        webSettings.setDatabaseEnabled( true );

        // getDir returns a private directory under the app's storage and creates it when it is
        // missing.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        // 设置可以使用localStorage
        webSettings.setDomStorageEnabled( true );

        // 开启定位
        webSettings.setGeolocationEnabled( true );

        // The client is set before the first load, so even the first page shows the progress
        // indicator.
        webView.setWebViewClient(new myWebClient());
        // 加载需要显示的网页
        runOnUiThread( new Runnable() {
            public void run() {

                // If initData already runs on the UI thread, runOnUiThread runs this load at once
                // rather than posting it.
                webView.loadUrl(url);
            }
        } );
    }
}
