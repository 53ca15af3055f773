/*
 * Handles TT SDK feed results for BookShelfAdLoader.loadTtFeed. An error, an empty list, or a
 * first ad without images counts a failure on the loader and reports no ad. Otherwise the first ad
 * is kept in the loader's ttFeedAd field, its first image URL and the ad itself go onto the data,
 * and the data is sent as message 1031.
 */
package com.ixneren.ads.utils;

import android.os.Message;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;

import java.util.List;

class TtFeedLoadListener implements TTAdNative.FeedAdListener {
    final BookShelfAdLoader host;
    final AdvertData advertData;

    TtFeedLoadListener(BookShelfAdLoader host, AdvertData advertData) {
        this.host = host;
        this.advertData = advertData;
    }

    @Override
    public void onError(int code, String message) {
        host.handleAdFail();
        AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            host.handleAdFail();
            AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
            return;
        }
        // The ad is stored on the loader before the image check, so it stays there even when
        // rejected.
        host.ttFeedAd = ads.get(0);
        if (host.ttFeedAd == null || host.ttFeedAd.getImageList() == null || host.ttFeedAd.getImageList().size() == 0) {
            host.handleAdFail();
            AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
            return;
        }
        advertData.setImageUrl(host.ttFeedAd.getImageList().get(0).getImageUrl());
        advertData.setExtra(host.ttFeedAd);
        Message message = Message.obtain();
        message.what = 1031;
        message.obj = advertData;
        MessageCenter.postMessage(message);
    }
}
