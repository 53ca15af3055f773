/*
 * Runs after a banner load succeeds: it tells the loader's callback the ad loaded, then draws it
 * at once only when the show type is 3.
 */
package com.ads.uemng;

import com.umeng.union.UMNativeAD;

class ShowAdRunnable implements Runnable {

    final UmengBannerAdLoader owner;
    final UMNativeAD         ad;

    ShowAdRunnable(UmengBannerAdLoader loader, UMNativeAD result) {
        owner = loader;
        ad = result;
    }

    @Override
    public void run() {
        owner.callBack.onAdLoaded();
        if (owner.adParam.getShowType() == 3) {
            owner.showAd(ad);
        }
    }
}
