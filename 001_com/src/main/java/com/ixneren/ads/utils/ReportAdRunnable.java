/*
 * Requests the "GG-72" ad again through AdManager, passing the manager's record id, which is -1
 * until a config arrives.
 */
package com.ixneren.ads.utils;

import com.ixneren.ads.AdManager;

class ReportAdRunnable implements Runnable {
    final VideoAdManager manager;

    ReportAdRunnable(VideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdManager.requestAdById("GG-72", this.manager.adRecordId);
    }
}
