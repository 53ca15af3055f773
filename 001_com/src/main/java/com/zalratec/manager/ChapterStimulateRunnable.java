/*
 * Resets the stored reward-video total time to 0. When the manager's stimulateEnabled is set, it
 * marks the ad ready and shows its views; otherwise it marks the ad not ready. In both cases it
 * ends by preloading ads.
 */
package com.zalratec.manager;

import com.ixneren.reader.ui.util.UserPrefs;

class ChapterStimulateRunnable implements Runnable {
    final ChapterStimulateAdManager manager;

    ChapterStimulateRunnable(ChapterStimulateAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        UserPrefs.getInstance().setRewardVideoAllTime(0L);
        if (manager.stimulateEnabled) {
            manager.adReady = true;
            manager.showAdViews(false, true);
        } else {
            manager.adReady = false;
        }
        manager.preloadAds();
    }
}
