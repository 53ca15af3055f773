/*
 * Forwards native ad events to the page in the host's web view by loading javascript: URLs that
 * call functions under window.msmdsInjected.showNativeViewAd. Each event is dropped if the host
 * has no controller, and closing the ad also dismisses mFreeBuyAd when present. String arguments
 * placed inside quotes go through escapeJs first.
 */
package com.ixneren.reader.ui.util;

import com.zalratec.utils.SplashAdSlot;
import com.ixneren.reader.ui.view.WebViewController;

class H5AndroidNativeAdListener implements SplashAdSlot.AdListener {
    final H5Android host;

    H5AndroidNativeAdListener(H5Android h5Android) {
        this.host = h5Android;
    }

    // Escapes text for use inside a double-quoted JavaScript string literal
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not escaped again; for example a"b becomes a\"b.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onAdShow(String sdk) {
        WebViewController webViewController = this.host.controller;
        if (webViewController != null) {
            webViewController.loadUrl("javascript:window.msmdsInjected.showNativeViewAd.onNativeRenderSuccess(\"" + escapeJs(sdk) + "\");");
        }
    }

    @Override
    public void onAdClose() {
        WebViewController webViewController = this.host.controller;
        if (webViewController != null) {
            webViewController.loadUrl("javascript:window.msmdsInjected.showNativeViewAd.onHideManually();");
        }
        if (this.host.mFreeBuyAd != null) {
            this.host.mFreeBuyAd.dismiss();
        }
    }

    @Override
    public void onAdShowError(int errCode, String errMsg) {
        WebViewController webViewController = this.host.controller;
        if (webViewController != null) {
            // errCode is an int and needs no escaping; only errMsg goes through escapeJs, and a
            // null errMsg is concatenated as the text null.
            webViewController.loadUrl("javascript:window.msmdsInjected.showNativeViewAd.onNativeError(\"" + errCode + "\",\"" + escapeJs(errMsg) + "\");");
        }
    }
}
