/*
 * Forwards a banner's SDK ad events to the loader's current callback: a click becomes onAdClick
 * with an empty string, an error keeps its code and message, and exposure triggers nothing.
 */
package com.ads.uemng;

import android.view.View;

import com.umeng.union.api.UMUnionApi;

class UmengBannerEventListener implements UMUnionApi.AdEventListener {

    final UmengBannerAdLoader owner;

    UmengBannerEventListener(UmengBannerAdLoader loader) {
        owner = loader;
    }

    @Override
    public void onClicked(View view) {
        owner.callBack.onAdClick("");
    }

    @Override
    public void onError(int errorCode, String msg) {
        owner.callBack.onAdError(errorCode, msg);
    }

    @Override
    public void onExposed() {

    }
}
