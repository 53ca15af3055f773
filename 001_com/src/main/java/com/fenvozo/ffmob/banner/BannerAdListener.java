package com.fenvozo.ffmob.banner;

/**
 * Events of a BannerAD: its page reported the ad ready (the banner is now visible), or failed to
 * load one.
 */
public interface BannerAdListener {
    void onAdReady();

    void onAdLoadFail();
}
