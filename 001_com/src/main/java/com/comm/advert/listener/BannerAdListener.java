package com.comm.advert.listener;

/**
 * Events of a banner ad: shown, loaded (price, name), closed, error and click.
 */
public interface BannerAdListener {
    void onAdShow();

    void onAdLoaded(int price, String name);

    void onAdClose();

    void onAdError(int code, String errorType, String message);

    void onAdClick(String tag);
}
