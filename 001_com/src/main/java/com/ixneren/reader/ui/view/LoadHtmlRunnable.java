/*
 * Runnable that shows an HTML string in the controller's WebView. It hides the error view, loads
 * the markup as UTF-8 text/html, repeats the load call to the analytics helper, and then tells the
 * controller's callback about the change.
 */
package com.ixneren.reader.ui.view;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class LoadHtmlRunnable implements Runnable {
    final String html;
    final WebViewController controller;

    LoadHtmlRunnable(WebViewController webViewController, String html) {
        this.controller = webViewController;
        this.html = html;
    }

    public void run() {
        try {
            this.controller.hideErrorView();
            // A null html is loaded as an empty page instead of being passed on as null.
            this.controller.webView.loadData(this.html == null ? "" : this.html, "text/html", "UTF-8");
            SensorsDataAutoTrackHelper.loadData2(this.controller.webView, this.html == null ? "" : this.html, "text/html", "UTF-8");
            if (this.controller.webViewCallback != null) {
                // The callback receives the raw html, which may be null, not the empty-string
                // substitute.
                this.controller.webViewCallback.onUrlChanged(this.html);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
