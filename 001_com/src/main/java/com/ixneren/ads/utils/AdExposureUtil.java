package com.ixneren.ads.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports a bookshelf ad's exposure once: when the shelf is visible and the ad is bound to a view
 * that is on screen. The set of reported ads is cleared when the shelf is destroyed.
 */
public class AdExposureUtil {

    /** Ads already reported (slot id and ad id). */
    public static final Set<String> exposedAds = new HashSet<>();

    private AdExposureUtil() {
    }

    public static void checkExposure(boolean isVisible, AdvertData advertData, View adView) {
        if (!isVisible || advertData == null || adView == null || !adView.isShown()) {
            return;
        }
        String key = advertData.getAdvId() + "_" + advertData.getAdId();
        if (exposedAds.add(key)) {
            AdvertTracker.reportExposure(adView.getContext(), advertData.getAdvId(), advertData);
        }
    }
}
