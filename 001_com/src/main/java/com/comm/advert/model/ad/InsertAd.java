package com.comm.advert.model.ad;

import android.app.Activity;

/**
 * An insert (interstitial) ad request for the page.
 */
public class InsertAd {

    private final Activity activity;

    public InsertAd(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
