/*
 * Runs after an insert ad load succeeds: it signals onAdLoaded on the loader's callback, then
 * renders the ad immediately only when the show type is 3.
 */
package com.ads.uemng;

import com.umeng.union.UMNativeAD;

class ShowInsertAdRunnable implements Runnable {

    final UmengNewInsertAdLoader loader;
    final UMNativeAD         ad;

    ShowInsertAdRunnable(UmengNewInsertAdLoader loader, UMNativeAD result) {
        this.loader = loader;
        ad = result;
    }

    @Override
    public void run() {
        loader.iUmengCallBack.onAdLoaded();
        if (loader.umengParam.getShowType() == 3) {
            loader.showAd(ad);
        }
    }
}
