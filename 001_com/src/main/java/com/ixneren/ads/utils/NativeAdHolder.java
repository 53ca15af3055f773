package com.ixneren.ads.utils;

/**
 * A self-rendered ad; taps on it are reported as native clicks (see AdClickTracker).
 */
public class NativeAdHolder {

    /** A tap on the ad: the ad kind ("NATIVE") and any extra data. */
    public interface NativeClickCallback {
        void onNativeClick(String type, String extra);
    }
}
