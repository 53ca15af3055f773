package com.comm.advert.model.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A splash ad request: the page and the container the ad is drawn in.
 */
public class SpreadAd {

    private final Activity activity;
    private final ViewGroup adContainer;

    public SpreadAd(Activity activity, ViewGroup adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }
}
