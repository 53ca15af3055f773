/*
 * Adapts the ffmob BannerAD web view to BannerAd: the BannerAD is built at construction with a
 * SecondBannerCallback bound to the container, loadAD asks it for a banner refreshed every
 * REFRESH_SECONDS, and getAdView hands out that same view. setListener swaps in a new callback on
 * the same container, and destroy detaches the view and its listener.
 */
package com.fenvozo.ffmob.adapter.second.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvozo.ffmob.aggregation.ads.BannerAd;
import com.fenvozo.ffmob.aggregation.base.listener.BannerListener;
import com.fenvozo.ffmob.banner.BannerAD;
import com.fenvozo.ffmob.banner.BannerRequest;

/**
 * second banner ad: the ffmob web banner (BannerAD), put into the container once its page reports
 * the ad ready.
 */
public class SecondBannerAd implements BannerAd {
    /**
     * Seconds between banner refreshes, passed to the banner page.
     */
    private static final int REFRESH_SECONDS = 30;

    private final ViewGroup container;
    View adView;

    public SecondBannerAd(Activity activity, ViewGroup container, String appId, String adSlotId,
                          BannerListener listener) {
        this.container = container;
        this.adView = new BannerAD(activity, appId, adSlotId, new SecondBannerCallback(this, listener, container));
    }

    @Override
    public void loadAD() {
        ((BannerAD) adView).loadBanner(new BannerRequest(REFRESH_SECONDS));
    }

    @Override
    public void destroy() {
        // The view is removed only if it sits in this container, so a view the app moved elsewhere
        // is left in place.
        if (adView.getParent() == container && container != null) {
            container.removeView(adView);
        }
        ((BannerAD) adView).setAdListener(null);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void setListener(BannerListener listener) {
        ((BannerAD) adView).setAdListener(new SecondBannerCallback(this, listener, container));
    }
}
