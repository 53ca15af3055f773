package com.ixneren.ads;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.readerapi.EventBus.EventBusManager;

import java.util.ArrayList;

/**
 * Delivers a list result on the main thread: a list callback gets the whole list, a plain callback
 * the first ad; with no callback the list goes out as an event.
 */
class SdkShowCallback implements Runnable {

    final AdManager.AdvertCallback callback;
    final ArrayList<AdvertData> list;

    SdkShowCallback(AdManager.AdvertCallback callback, ArrayList<AdvertData> list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        if (callback instanceof AdManager.AdvertListCallback) {
            ((AdManager.AdvertListCallback) callback).onAdvertList(list);
        } else if (callback != null) {
            callback.onAdvert(list == null || list.isEmpty() ? null : list.get(0));
        } else if (list != null) {
            EventBusManager.getInstance().post(list);
        }
    }
}
