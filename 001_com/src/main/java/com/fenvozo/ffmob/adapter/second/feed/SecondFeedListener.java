/*
 * Bridges NativeAdLoader results to the owning SecondFeedAd: a loaded NatiAd becomes a one-item
 * list built by owner.createItem, and a failure keeps the server's code and message in an
 * AdError2.
 */
package com.fenvozo.ffmob.adapter.second.feed;

import com.fenvozo.ffmob.adapter.common.AdError2;
import com.fenvozo.ffmob.adapter.common.NativeAdData;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the ad loaded for a SecondFeedAd to its callback as one NativeAdData item.
 */
class SecondFeedListener implements NativeAdCallback {
    final SecondFeedAd owner;

    SecondFeedListener(SecondFeedAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(NatiAd ad) {
        // The list always holds exactly one item, since the loader delivers a single ad.
        List<NativeAdData> items = new ArrayList<>();
        items.add(owner.createItem(ad));
        owner.listener.onAdLoaded(items);
    }

    @Override
    public void onFail(int code, String msg) {
        owner.listener.onAdError(new AdError2(code, msg));
    }
}
