/*
 * Negative-button handler for the JavaScript confirm dialog built by WebViewChromeClient. It
 * cancels the held JsResult so the page's confirm() call returns false, then reports the dialog
 * click to the analytics helper.
 */
package com.ixneren.reader.ui.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class JsCancelClickListener implements DialogInterface.OnClickListener {
    final JsResult result;
    final WebViewChromeClient chromeClient;

    JsCancelClickListener(WebViewChromeClient webViewChromeClient, JsResult jsResult) {
        this.chromeClient = webViewChromeClient;
        this.result = jsResult;
    }

    @SensorsDataInstrumented
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The JsResult needs exactly one answer; the dialog is non-cancelable, so this button or
        // OK is how it gets one.
        this.result.cancel();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
