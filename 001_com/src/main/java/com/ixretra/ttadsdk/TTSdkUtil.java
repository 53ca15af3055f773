package com.ixretra.ttadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Shared entry to the Pangle (CSJ) SDK for the ad renderers: the SDK's ad manager, and the
 * download listener given to app-install ads.
 */
public class TTSdkUtil {

    private TTSdkUtil() {
    }

    /**
     * The SDK's ad manager; TTAdManager.init must have run first (TTAdSdk.init).
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Listener for the download of an app-install ad started from activity. The app only lets the
     * SDK run the download; it takes no action of its own on the progress.
     */
    public static TTAppDownloadListener createDownloadListener(Activity activity) {
        return new TTAppDownloadListener() {
        };
    }
}
