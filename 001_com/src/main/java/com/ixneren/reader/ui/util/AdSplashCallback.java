package com.ixneren.reader.ui.util;

import com.common.libraries.log.DebugLog;
import com.cysanor.ad.adbase.imp.AdResultListener;

/**
 * Result of the ad SDK start that GlobalApp runs in the main process for a trusted install. The
 * splash screen shows its own ad, so the result is only logged.
 */
class AdSplashCallback implements AdResultListener {
    final GlobalApp app;

    AdSplashCallback(GlobalApp app) {
        this.app = app;
    }

    @Override
    public void onResult(String tipInfo) {
        DebugLog.debug(GlobalApp.TAG, "ad sdk init: " + tipInfo);
    }
}
