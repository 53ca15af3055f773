package com.ixneren.ads;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.readerapi.EventBus.EventBusManager;

/**
 * Delivers one slot result on the main thread: to the caller's callback when there is one,
 * otherwise as an event to the ad views listening for their slot.
 */
class AdLoadTaskCallback implements Runnable {

    final AdManager.AdvertCallback callback;
    final AdvertData advert;

    AdLoadTaskCallback(AdManager.AdvertCallback callback, AdvertData advert) {
        this.callback = callback;
        this.advert = advert;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onAdvert(advert);
        } else if (advert != null) {
            EventBusManager.getInstance().post(advert);
        }
    }
}
