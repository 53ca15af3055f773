/*
 * Forwards Baidu AdView events to NativeDrawAd's adCallback. Load failures carry code -100
 * together with the SDK's reason, and closing is reported as onAdFail.
 */
package com.cysanor.bd.nativedraw;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;

import org.json.JSONObject;

class NativeAdViewListener implements AdViewListener {


    final NativeDrawAd owner;

    NativeAdViewListener(NativeDrawAd owner) {

        this.owner= owner;
    }

    /**
     * Ready and switch events are ignored.
     */
    @Override
    public void onAdReady(AdView adView) {

    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        owner.adCallback.onAdShow();
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        owner.adCallback.onClick("");
    }

    @Override
    public void onAdFailed(String reason) {
        owner.adCallback.onAdError(Integer.valueOf(-100), reason);
    }

    @Override
    public void onAdSwitch() {

    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        owner.adCallback.onAdFail();
    }
}
