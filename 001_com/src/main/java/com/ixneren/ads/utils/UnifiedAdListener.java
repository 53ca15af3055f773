/*
 * Handles results of the GDT_ZXR request from BookShelfAdLoader.loadGdtZxr. A missing activity or
 * an empty list counts a failure and reports no ad. Otherwise the first ad's image URL and the ad
 * go onto the data, message 1031 is sent and the round is reset.
 */
package com.ixneren.ads.utils;

import android.os.Message;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

class UnifiedAdListener implements NativeADUnifiedListener {
    final BookShelfAdLoader host;
    final AdvertData advertData;

    UnifiedAdListener(BookShelfAdLoader host, AdvertData advertData) {
        this.host = host;
        this.advertData = advertData;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (host.activity == null || host.activity.isFinishing() || ads == null || ads.size() == 0) {
            host.handleAdFail();
            AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
            return;
        }
        NativeUnifiedADData adData = ads.get(0);
        // A first ad of pattern type 2 is dropped: nothing is sent, no failure is counted and the
        // round is not reset.
        if (adData.getAdPatternType() == 2) {
            return;
        }
        advertData.setImageUrl(adData.getImgUrl());
        advertData.setExtra(adData);
        Message message = Message.obtain();
        message.what = 1031;
        message.obj = advertData;
        MessageCenter.postMessage(message);
        host.reportLoadAndReset();
    }

    @Override
    public void onNoAD(AdError adError) {
        // The failure is counted before reporting, and the SDK error code is sent as the level 1
        // detail.
        host.handleAdFail();
        AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
        AdvertTracker.reportError(advertData.getAdvId(), advertData.getSdkId(), 1, "" + adError.getErrorCode());
    }
}
