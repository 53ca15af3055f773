/*
 * Handles results of the ADX request made by BookShelfAdLoader.loadAdx. A loaded object of either
 * supported native type supplies its first image URL. The URL stays empty when there is none or
 * the object is of another type. The raw object becomes the data's extra, the data is sent as
 * message 1031 and the loader's round is reset. A no-ad result counts a failure and reports it.
 */
package com.ixneren.ads.utils;

import android.os.Message;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;
import com.fenvozo.ffmob.model.NatiAd;
import com.ads.insert.actionImp.AdActionCallback;

import java.util.List;

class ThirdPartyAdListener implements AdActionCallback {
    final BookShelfAdLoader host;
    final AdvertData advertData;

    ThirdPartyAdListener(BookShelfAdLoader host, AdvertData advertData) {
        this.host = host;
        this.advertData = advertData;
    }

    @Override
    public void onNoAd() {
        host.handleAdFail();
        AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
    }

    @Override
    public void onCountdown(long times) {
        // nothing to do
    }

    @Override
    public void onAdLoaded(Object data) {
        List<String> imgs = null;
        if (data instanceof NatiAd) {
            imgs = ((NatiAd) data).getImgs();
        } else if (data instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            imgs = ((com.fenvozo.ffmob.adapter.common.NativeAdData) data).getImgList();
        }
        // Example: a list of two URLs gives the first; a null or empty list leaves the URL empty,
        // and the ad is still sent.
        String imgUrl = "";
        if (imgs != null && imgs.size() > 0) {
            imgUrl = imgs.get(0);
        }
        advertData.setImageUrl(imgUrl);
        advertData.setExtra(data);

        Message message = Message.obtain();
        message.what = 1031;
        message.obj = advertData;
        MessageCenter.postMessage(message);
        host.reportLoadAndReset();
    }
}
