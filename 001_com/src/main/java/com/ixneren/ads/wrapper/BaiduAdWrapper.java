package com.ixneren.ads.wrapper;

import android.graphics.Point;

/**
 * An SDK ad object (such as a Baidu feed response) kept in AdvertData's extra together with where
 * the user pressed and lifted the finger on the ad, for click reports that need the positions.
 */
public class BaiduAdWrapper {

    private final Object rawAd;
    private Point pointDown;
    private Point pointUp;

    public BaiduAdWrapper(Object rawAd) {
        this.rawAd = rawAd;
    }

    /** The SDK's own ad object. */
    public Object getRawAd() {
        return rawAd;
    }

    public void setClickPoints(Point pointDown, Point pointUp) {
        this.pointDown = pointDown;
        this.pointUp = pointUp;
    }
}
