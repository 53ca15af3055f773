package com.comm.advert.model.ad;

import android.app.Activity;

/**
 * A banner ad request: the page and the slot id.
 */
public class BannerAd {

    private final Activity activity;
    private final String advId;

    public BannerAd(Activity activity, String advId) {
        this.activity = activity;
        this.advId = advId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdvId() {
        return advId;
    }
}
