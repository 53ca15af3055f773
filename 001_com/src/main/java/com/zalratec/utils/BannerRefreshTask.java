/*
 * Runnable that requests a new ad for the banner's ad id and current id, unless the banner is
 * paused at the moment it runs.
 */
package com.zalratec.utils;

import com.ixneren.ads.AdManager;

class BannerRefreshTask implements Runnable {

    final AdBannerUtil banner;

    BannerRefreshTask(AdBannerUtil view) {
        this.banner = view;
    }

    @Override
    public void run() {
        if (!banner.isPaused) {
            AdManager.requestAdById(banner.mAdvId, banner
                    .mCurrId);
        }
    }
}
