package com.comm.advert.manager;

import android.app.Activity;

import com.comm.advert.AdvertInfo;
import com.comm.advert.listener.AdVideoListener;
import com.comm.advert.listener.RewardAdListener;

/**
 * The Pangle full-screen and reward video module as VideoAdManager and AdLoader use it: load for
 * a slot, show, destroy; notifyLoaded tells it the loaded reward video was taken.
 */
public interface AdSdkManager extends AdvertInfo {
    void loadAd(Activity activity, String postId, AdVideoListener listener);

    void loadRewardAd(Activity activity, String postId, RewardAdListener listener);

    void notifyLoaded();

    void showAd();

    void destroy();
}
