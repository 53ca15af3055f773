package com.fenvozo.ffmob.adapter.baidu.feed;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.fenvozo.ffmob.adapter.common.AdError2;
import com.fenvozo.ffmob.adapter.common.NativeAdData;
import com.fenvozo.ffmob.aggregation.base.listener.NativeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the Baidu feed result to the callback: every response wrapped as a BaiduFeedItem, or the
 * failure reason as an AdError2 with code -1.
 */
class BaiduFeedListener implements BaiduNative.BaiduNativeNetworkListener {
    final BaiduFeedAd owner;
    final NativeCallback callback;

    BaiduFeedListener(BaiduFeedAd owner, NativeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        List<NativeAdData> items = new ArrayList<>();
        if (list != null) {
            for (NativeResponse response : list) {
                items.add(new BaiduFeedAd.BaiduFeedItem(response, callback));
            }
        }
        callback.onAdLoaded(items);
    }

    @Override
    public void onNativeFail(String reason) {
        callback.onAdError(new AdError2(-1, reason));
    }
}
