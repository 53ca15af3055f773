package com.ixneren.ads.utils;

import com.cysanor.ad.adbase.imp.AdLoadCallback;
import com.cysanor.ad.adbase.imp.AdResultListener;

/**
 * Passes a vendor SDK's "initialised" signal on to the app's start-up listener.
 */
class SdkInitListener implements AdLoadCallback {

    final AdResultListener listener;

    SdkInitListener(AdResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInitSuccess(String appId) {
        if (listener != null) {
            listener.onResult("ad sdk ready: " + appId);
        }
    }
}
