package com.comm.advert.model.ad;

import android.app.Activity;

/**
 * A native express ad request for the page.
 */
public class NativeExpressAd {

    private final Activity activity;

    public NativeExpressAd(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
