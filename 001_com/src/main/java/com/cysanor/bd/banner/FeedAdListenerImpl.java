/*
 * Receives feed load results for BaiduFeedAd. A usable first response is stored on the owner with
 * its eCPM and reported as loaded, and in play mode 3 it is also rendered into the slot's
 * container right away. A null or empty list, a null config, an unavailable ad and onNativeFail
 * each report onLoadFailed.
 */
package com.cysanor.bd.banner;

import android.graphics.Color;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

import ad.loader.cysanor.AdSlotConfig;

class FeedAdListenerImpl implements BaiduNativeManager.FeedAdListener {

    final BaiduFeedAd owner;
    final AdSlotConfig param;

    FeedAdListenerImpl(BaiduFeedAd owner, AdSlotConfig param) {
        this.owner = owner;
        this.param = param;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> nativeResponses) {
        if (nativeResponses == null
                || nativeResponses.isEmpty() || param == null) {
            owner.adCallback.onLoadFailed();
            return;
        }

        // Only the first response is used; any others in the list are ignored.
        final NativeResponse nativeResponse= nativeResponses.get(0);
        boolean isAdAvailable= nativeResponse.isAdAvailable(owner.weakReference.get());
        if (!isAdAvailable) {
            owner.adCallback.onLoadFailed();
            return;
        }
        int ecpmVal= 0;
        try {
            // A non-numeric eCPM level, such as an empty string, throws here and leaves ecpmVal at
            // 0; a level of "35" gives 35.
            ecpmVal= Integer.parseInt(nativeResponse.getECPMLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.pushData(nativeResponse, ecpmVal);
        owner.adCallback.onAdLoaded(nativeResponse.getTitle());

        // In play mode 3 the view is rendered here instead of waiting for drawView. Unlike
        // drawView, this does not clear the container first, and owner.layoutParams has already
        // been set by loadFeedAd.
        if (param.getPlayMode() == 3) {
            param.getParentContainer().setBackgroundColor(Color.TRANSPARENT);
            FeedsBaiduBannerView feedsBaiduBannerView
                    = new FeedsBaiduBannerView(owner.weakReference.get(),
                                nativeResponse, param.getTitle2(), param.getSlotIndex());
            param.getParentContainer().addView(feedsBaiduBannerView, owner.layoutParams);
            param.getParentContainer().postInvalidate();
            owner.bindView(nativeResponse, param.getParentContainer(), feedsBaiduBannerView);
        }
    }



    @Override
    public void onNoAd(int code, String msg) {
        owner.adCallback.onAdClick(msg);
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onNativeFail(int code, String msg) {
        owner.adCallback.onLoadFailed();
    }
}
