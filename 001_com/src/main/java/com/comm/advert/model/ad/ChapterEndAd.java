package com.comm.advert.model.ad;

import android.app.Activity;

/**
 * A chapter-end ad request for the page.
 */
public class ChapterEndAd {

    private final Activity activity;

    public ChapterEndAd(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
