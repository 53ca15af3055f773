package com.fenvozo.ffmob.nativead;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.fenvozo.ffmob.adapter.common.AdError2;
import com.fenvozo.ffmob.adapter.common.NativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the TT native request of NativeAdLoader: each ad is wrapped as NativeAdData, its
 * clicks and impressions on the loader's container go through NativeInteractionListener, and the
 * list reaches the loader's callback.
 */
class NativeLoadListener implements TTAdNative.NativeAdListener {
    final NativeAdLoader holder;

    NativeLoadListener(NativeAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onError(int code, String message) {
        holder.callback.onAdError(new AdError2(code, message));
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        if (ads == null || ads.isEmpty()) {
            holder.callback.onAdError(new AdError2(-1, "no ad"));
            return;
        }
        List<NativeAdData> items = new ArrayList<>();
        for (TTNativeAd ad : ads) {
            items.add(new NativeAdLoader.NativeAdWrapper(ad));
            if (holder.container != null) {
                List<View> clickViews = new ArrayList<>();
                clickViews.add(holder.container);
                ad.registerViewForInteraction(holder.container, clickViews, null, new NativeInteractionListener(this));
            }
        }
        holder.callback.onAdLoaded(items);
    }
}
