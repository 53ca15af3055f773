package com.fenvozo.ffmob.common.webview;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebViewClient;

import com.fenvozo.ffmob.common.webview.eventbus.WebEventHandler;

/**
 * Makes the web views of the web ad views: JavaScript and the page bridge on, pages kept inside
 * the view, transparent background.
 */
public class WebViewFactory {

    public static FFTWebview create(Context context, AdViewConfig config, WebEventHandler handler) {
        FFTWebview webView = new FFTWebview(context, config, handler);
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundColor(Color.TRANSPARENT);
        return webView;
    }
}
