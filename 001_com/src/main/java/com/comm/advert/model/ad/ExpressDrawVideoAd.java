package com.comm.advert.model.ad;

import android.app.Activity;

/**
 * An express draw video ad request for the page.
 */
public class ExpressDrawVideoAd {

    private final Activity activity;

    public ExpressDrawVideoAd(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
