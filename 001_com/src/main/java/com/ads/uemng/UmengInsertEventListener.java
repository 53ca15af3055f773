/*
 * Relays SDK ad events for an insert ad to the loader's callback: a click reports an empty string,
 * an error passes its code and message through, and exposure is not forwarded.
 */
package com.ads.uemng;

import android.view.View;

import com.umeng.union.api.UMUnionApi;

class UmengInsertEventListener implements UMUnionApi.AdEventListener {

    final UmengNewInsertAdLoader loader;

    UmengInsertEventListener(UmengNewInsertAdLoader optimizeBaseAd) {
        loader = optimizeBaseAd;
    }

    @Override
    public void onClicked(View view) {
        loader.iUmengCallBack.onAdClick("");
    }

    @Override
    public void onError(int errorCode, String msg) {
        loader.iUmengCallBack.onAdError(errorCode, msg);
    }

    @Override
    public void onExposed() {

    }
}
