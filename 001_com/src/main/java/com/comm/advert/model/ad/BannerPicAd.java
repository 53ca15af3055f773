package com.comm.advert.model.ad;

import android.app.Activity;

/**
 * A picture banner ad request: the page and the slot id.
 */
public class BannerPicAd {

    private final Activity activity;
    private final String advId;

    public BannerPicAd(Activity activity, String advId) {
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
