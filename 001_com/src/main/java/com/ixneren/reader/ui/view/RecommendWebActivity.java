package com.ixneren.reader.ui.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

/**
 * The "discover" H5 page (URLs containing "discover", from the me tab and ad clicks). The page
 * title replaces the bar's title (RecommendWebTitleListener); the bar's first tab goes to the
 * book store tab of the main frame and back leaves the page (RecommendWebTitleBarListener).
 * Extra "url": the page to open.
 */
public class RecommendWebActivity extends AnalyticsSupportedActivity {

    TitleBarView titleBarView;
    WebViewController webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_webview);
        initSuspension();
        titleBarView = findViewById(R.id.title_bar_view);
        titleBarView.setOnTitleBarClickListener(new RecommendWebTitleBarListener(this));
        webView = findViewById(R.id.web_view);
        webView.setWebViewCallback(new RecommendWebTitleListener(this));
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
