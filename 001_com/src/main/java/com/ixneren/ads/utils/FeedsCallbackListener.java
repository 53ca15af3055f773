/*
 * Receives feed results from the registered TT loader for BookShelfAdLoader.loadTtSdk. A result is
 * accepted only if it has at least one image. On acceptance, the first image URL goes onto the
 * data, the loader itself becomes the data's extra, message 1031 is sent and the round is reset.
 * Errors are reported and, when the loader asks for it, counted as a failure.
 */
package com.ixneren.ads.utils;

import android.os.Message;
import android.util.Log;

import com.ixretra.ttadsdk.impl.MzAdvFeedsCallBack;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;

class FeedsCallbackListener implements MzAdvFeedsCallBack {
    final BookShelfAdLoader host;
    final AdvertData advertData;

    FeedsCallbackListener(BookShelfAdLoader loader, AdvertData data) {
        this.host = loader;
        this.advertData = data;
    }

    @Override
    public void onFeedAdLoaded(TTFeedAd ttFeedAd) {
        if (host.activity == null || host.activity.isFinishing()) {
            return;
        }
        if (ttFeedAd != null && ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() != 0) {
            advertData.setImageUrl(ttFeedAd.getImageList().get(0).getImageUrl());
            // The extra is the loader object rather than the TTFeedAd it delivered.
            advertData.setExtra(host.ttFeedsAdManager);
            Message message = Message.obtain();
            message.what = 1031;
            message.obj = advertData;
            MessageCenter.postMessage(message);
            host.reportLoadAndReset();
        } else {
            host.handleAdFail();
            AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
        }
    }

    @Override
    public void remove() {
        // Clears the loader's reference to the feed loader.
        host.ttFeedsAdManager = null;
    }

    @Override
    public void onFeedAdMessage(String errorMsg, String errorLog) {
    }

    @Override
    public void onFeedAdError(int errorCode, String errorMsg, boolean reset) {
        Log.d("TTFeedAd", " utils onFeedAdLoad onError");
        AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
        // Error code 20001 is reported at level 3, and any other code at level 1.
        if (20001 == errorCode) {
            AdvertTracker.reportError(advertData.getAdvId(), advertData.getSdkId(), 3, errorCode + "");
        } else {
            AdvertTracker.reportError(advertData.getAdvId(), advertData.getSdkId(), 1, errorCode + "");
        }
        // Without the reset flag the error is reported but the retry counter is left unchanged.
        if (reset) {
            host.handleAdFail();
        }
    }
}
