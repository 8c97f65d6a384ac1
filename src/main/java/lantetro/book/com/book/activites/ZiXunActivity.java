/*
 * Shows a title and an HTML body passed in by the opener, such as ZixunInfoActivity.
 */
package lantetro.book.com.book.activites;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * An article, notice or rich-text resource: the "title" extra over the "DataContent" HTML.
 */
public class ZiXunActivity extends BaseActivity {
    @ViewInject(R.id.tv_zixun_title)
    private TextView mTitle;
    @ViewInject(R.id.web_zixun)
    private WebView mWebView;

    @Override
    protected int initContentView() {
        return R.layout.activity_zixun;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTitle.setText(getIntent().getStringExtra("title"));
        String content = getIntent().getStringExtra("DataContent");
        // A null base URL loads the string as given. A null or empty "DataContent" shows the
        // placeholder text instead.
        mWebView.loadDataWithBaseURL(null, TextUtils.isEmpty(content) ? "暂无内容" : content, "text/html", "utf-8", null);
    }

    @Event(R.id.iv_back)
    private void getEvent(View view) {
        finish();
    }
}
