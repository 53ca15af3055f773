package com.ixneren.reader.ui.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

/**
 * An H5 detail page under a title bar. The page title replaces the bar's title (WebTitleCallback);
 * the bar's first menu entry opens the main frame and back leaves the page
 * (TitleBarClickListener). Extra "url": the page to open.
 */
public class DetailWebViewActivity extends AnalyticsSupportedActivity {

    TitleBarView titleBar;
    WebViewController webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_webview);
        initSuspension();
        titleBar = findViewById(R.id.title_bar_view);
        titleBar.setOnTitleBarClickListener(new TitleBarClickListener(this));
        webView = findViewById(R.id.web_view);
        webView.setWebViewCallback(new WebTitleCallback(this));
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView == null || !webView.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageId() {
        return null;
    }
}
