package com.ixneren.reader.ui.view;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Loads a URL (or javascript: call) into the controller's WebView on the UI thread.
 */
class LoadUrlOnUiTask implements Runnable {
    final WebViewController controller;
    private final String url;

    LoadUrlOnUiTask(WebViewController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void run() {
        if (controller.webView == null || url == null) {
            return;
        }
        // Script calls leave the page and its error view as they are.
        if (!url.startsWith("javascript:")) {
            controller.hideErrorView();
        }
        controller.webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(controller.webView, url);
    }
}
