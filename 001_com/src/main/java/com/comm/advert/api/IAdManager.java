package com.comm.advert.api;

import com.comm.advert.AdvertInfo;
import com.comm.advert.callback.SpreadAdCallback;
import com.comm.advert.model.request.SplashAdRequest;

/**
 * The Pangle ad module as the splash uses it: load a splash ad for a request, release a slot.
 */
public interface IAdManager extends AdvertInfo {
    void loadSplashAd(SplashAdRequest request, SpreadAdCallback callback);

    void release(String advertKey);
}
