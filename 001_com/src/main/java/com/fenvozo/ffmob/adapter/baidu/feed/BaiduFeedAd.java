/*
 * Loads Baidu native feed ads through BaiduNative and exposes each SDK NativeResponse as
 * NativeAdData. The constructor registers the app id and binds a BaiduFeedListener to this loader
 * and the caller's callback, and loadAD then sends the request. Each item reads its text and image
 * fields straight from the response. On a click or exposure it first notifies the callback and
 * then reports the event to the SDK with the given view.
 */
package com.fenvozo.ffmob.adapter.baidu.feed;

import android.app.Activity;
import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.fenvozo.ffmob.adapter.common.NativeAdData;
import com.fenvozo.ffmob.aggregation.ads.InterstitialLoader;
import com.fenvozo.ffmob.aggregation.base.listener.NativeCallback;

import java.util.List;

/**
 * baidu feed ad
 */
public class BaiduFeedAd implements InterstitialLoader {

    private final BaiduNative nativeAd;

    public BaiduFeedAd(Activity context, String appId, String adSlotId, NativeCallback callback) {
        // The app id is registered before the BaiduNative instance is built for the slot.
        BaiduNative.setAppSid(context, appId);
        nativeAd = new BaiduNative(context, adSlotId, new BaiduFeedListener(this, callback));
    }

    @Override
    public void loadAD() {
        // Each call builds fresh request parameters and issues a new request on the same
        // BaiduNative instance.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        nativeAd.makeRequest(requestParameters);
    }

    /**
     * A static class, so an item holds only its response and callback and keeps no reference to
     * the loader.
     */
    public static class BaiduFeedItem implements NativeAdData {
        private final NativeCallback callback;
        private NativeResponse response;

        BaiduFeedItem(NativeResponse response, NativeCallback callback) {
            this.response = response;
            this.callback = callback;
        }

        @Override
        public String getSource() {
            // Source, call-to-action text, tmid and extra are always null for Baidu items, so
            // callers must handle null for these fields.
            return null;
        }

        @Override
        public String getIcon() {
            return response.getIconUrl();
        }

        @Override
        public String getImageUrl() {
            return response.getImageUrl();
        }

        @Override
        public List<String> getImgList() {
            return response.getMultiPicUrls();
        }

        @Override
        public String getCtaText() {
            return null;
        }

        @Override
        public String getName() {
            return response.getBrandName();
        }

        @Override
        public String getTmid() {
            return null;
        }

        @Override
        public String getExtra() {
            return null;
        }

        @Override
        public String getTitle() {
            return response.getTitle();
        }

        @Override
        public String getDesc() {
            return response.getDesc();
        }

        @Override
        public void onClick(View clickView) {
            callback.onAdClick();
            // The callback hears of the click before the SDK handles it.
            response.handleClick(clickView);
        }

        @Override
        public void onExpose(View clickView) {
            callback.onAdExpose();
            // The impression reaches the SDK only through this call, so it must be invoked when
            // the item's view is shown.
            response.recordImpression(clickView);
        }

    }
}
