/*
 * Forwards Baidu AdView banner events to the owning BaiduBannerAd's adCallback, which showBanner
 * sets before the AdView exists.
 */
package com.cysanor.bd.banner;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;

import org.json.JSONObject;

class BannerAdListener implements AdViewListener {

    final BaiduBannerAd banner;

    BannerAdListener(BaiduBannerAd banner) {
        this.banner= banner;
    }

    /**
     * Ready and switch events are not reported.
     */
    @Override
    public void onAdReady(AdView adView) {

    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        banner.adCallback.onAdShow();
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        banner.adCallback.onClick("");
    }

    @Override
    public void onAdFailed(String reason) {
        // The failure reason is sent as the only element of an Object array.
        banner.adCallback.onAdError(new Object[]{reason});
    }

    @Override
    public void onAdSwitch() {

    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        banner.adCallback.onAdFail();
    }
}
