package com.ixneren.ads.handler;

import android.view.View;

/**
 * A Baidu feed ad bound to the bookshelf view that shows it; handed to the SDK calls that need
 * both.
 */
public class FeedAdHandler {

    private Object ad;
    private View view;

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public void setView(View view) {
        this.view = view;
    }
}
