/*
 * Clears ToastHelper.message to an empty string when the observed view leaves its window.
 * Attaching does nothing.
 */
package com.ixneren.reader.ui.util;

import android.view.View;

class ToastDetachListener implements  View.OnAttachStateChangeListener {
    final ToastShowRunnable webViewHost;

    ToastDetachListener(ToastShowRunnable webViewHost) {
        this.webViewHost = webViewHost;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ToastHelper.message = "";
    }
}
