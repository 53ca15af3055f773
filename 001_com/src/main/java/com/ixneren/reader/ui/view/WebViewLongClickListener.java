/*
 * Long-press filter for the controller's WebView: it consumes the long press, blocking WebView's
 * own long-press action, unless the hit test result type is 9.
 */
package com.ixneren.reader.ui.view;

import android.view.View;
import android.webkit.WebView;

class WebViewLongClickListener implements View.OnLongClickListener {
    final WebViewController controller;

    WebViewLongClickListener(WebViewController webViewController) {
        this.controller = webViewController;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        WebView.HitTestResult hitTestResult;
        // Returning true ends handling here, and false lets WebView run its default long-press
        // action. A null WebView or a null hit result also consumes the press.
        if (this.controller.webView == null || (hitTestResult = this.controller.webView.getHitTestResult()) == null || hitTestResult.getType() != 9) {
            return true;
        }
        return false;
    }
}
