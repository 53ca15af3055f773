package com.fenvozo.ffmob.aggregation.ads;

import android.view.View;

import com.fenvozo.ffmob.aggregation.base.listener.BannerListener;

/**
 * A banner made by an adapter: its view, a listener that can be replaced, and destroy.
 */
public interface BannerAd extends BannerLoader {
    void destroy();

    View getAdView();

    void setListener(BannerListener listener);
}
