/*
 * Runnable that asks AdManager for a new ad for the base view's adId, unless that view is paused
 * when the task runs.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

class BannerHideTask implements Runnable {
    final AdvtisementBaseView baseView;

    BannerHideTask(AdvtisementBaseView view) {
        baseView = view;
    }

    @Override
    public void run() {
        if (!baseView.paused)
            AdManager.requestAd(baseView.adId);
    }
}
