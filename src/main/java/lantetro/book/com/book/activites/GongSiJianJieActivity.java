/*
 * Posts an empty-parameter request tagged "aboutus". For a 40000 response it parses resobj as an
 * About record and loads its content into the WebView as HTML; other codes and network errors only
 * toast. Both callbacks close the wait dialog that initData opened before doing anything else. The
 * tag lets onPause cancel the request once the screen is no longer in the foreground.
 */
package lantetro.book.com.book.activites;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.HashMap;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * About us: the company text (HTML) of the about-us record.
 */
public class GongSiJianJieActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView tvTitle;
    @ViewInject(R.id.wv_about)
    private WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_gongsi_jianjie;
    }

    @Override
    protected void initView() {
        tvTitle.setText("关于我们");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        showProgress();
        HttpVolley.RequestPost(this, Constants.ABOUT_US, "aboutus", new HashMap<String, String>(), new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    About about = FastJsonUtils.getPerson(res.getResobj(), About.class);
                    // With null base and history URLs, the HTML is loaded as standalone UTF-8
                    // data.
                    webView.loadDataWithBaseURL(null, about.getContent(), "text/html", "utf-8", null);
                } else {
                    showToast(TAG, "获取公司简介失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    /** The about-us record; only its HTML is shown. */
    public static class About {
        /**
         * Filled from the resobj JSON by FastJsonUtils.getPerson.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    @Event(R.id.tv_back)
    private void onClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the "aboutus" tag stops a pending response from touching the WebView or
        // showing toasts after the screen is paused.
        App.getHttpQueue().cancelAll("aboutus");
    }
}
