package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

/**
 * The delayed GG-81 refresh that scheduleRefresh posts; skipped while the manager is paused.
 */
class PlaqueRefreshTask implements Runnable {

    final PlaqueAdManager manager;

    PlaqueRefreshTask(PlaqueAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.paused) {
            AdManager.requestAdById("GG-81", manager.currentAdId);
        }
    }
}
