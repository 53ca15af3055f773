package com.comm.advert.listener;

import android.view.View;

/**
 * Events of a banner ad: exposure, its view, loaded (price, name), close, failure and click.
 */
public interface BannerAdCallback {
    void onAdExposure();

    void onAdView(View view);

    void onAdLoaded(int price, String name);

    void onClose();

    void onAdFailed(int code, String errorType, String message, boolean dismiss);

    void onAdClicked(String tag);
}
