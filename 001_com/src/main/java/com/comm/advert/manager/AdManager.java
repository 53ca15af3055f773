package com.comm.advert.manager;

import android.content.Context;

import com.comm.advert.AdLoadListener;
import com.comm.advert.AdvertInfo;

/**
 * An SDK's ad module: init with the app id, loadAd with one of the model.ad requests (BannerAd,
 * InsertAd, SpreadAd ...) and the matching callback, stopAd by slot ("GG-31", "GG-30", "GG-78",
 * "GG-1").
 */
public interface AdManager extends AdvertInfo {

    void init(Context context, String appId);

    void loadAd(Object adRequest, AdLoadListener listener);

    void stopAd(String advertKey);

    boolean isPlaying();

    void report();
}
