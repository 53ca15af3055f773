package com.comm.advert.manager;

import com.comm.advert.AdvertInfo;
import com.comm.advert.config.request.AdRequestConfig;
import com.ixneren.ads.callback.AdActionCallback;

/**
 * The Pangle ad module as the chapter-end ad uses it: load an ad for a request, release a slot.
 */
public interface AdvertManager extends AdvertInfo {
    void loadAd(AdRequestConfig config, AdActionCallback callback);

    void release(String advertKey);
}
