package com.cysanor.kw.insert.nativead;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

/**
 * Clicks and impressions of the image layout, as the SDK reports them for the registered views. A click
 * passes the clicked view's tag ("1" the ad layout, "2" the container, "3" the slot's full view),
 * so the caller can tell where the ad was clicked.
 */
class ImageInteractionListener implements KsNativeAd.AdInteractionListener {
    final NativeAdRenderer owner;

    ImageInteractionListener(NativeAdRenderer renderer) {
        this.owner = renderer;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        if (owner.callback != null) {
            owner.callback.onAdClick(view != null && view.getTag() != null ? String.valueOf(view.getTag()) : "");
        }
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        if (owner.callback != null) {
            owner.callback.onAdShow(ad);
        }
    }
}
