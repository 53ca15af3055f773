/*
 * Answers a pending WebView JavaScript dialog by confirming its JsResult for whichever button was
 * clicked, since the button index is not checked, then reports the click to the analytics helper.
 */
package com.ixneren.reader.ui.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {
    final WebViewChromeClient owner;
    final JsResult result;

    JsAlertConfirmListener(WebViewChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // Until the JsResult is confirmed or cancelled, the page's script stays blocked on the
        // dialog.
        result.confirm();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
