/*
 * Implements GdtCloseListener with every callback empty. Passing it to an ad makes the manager
 * ignore close, click, error, reward, show and video-complete events.
 */
package com.zalratec.manager;

import ad.loader.gdt.GdtCloseListener;

class StimulateRewardCallback implements GdtCloseListener {
    final ChapterStimulateAdManager manager;

    StimulateRewardCallback(ChapterStimulateAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onAdClick(Object... args) {
    }

    @Override
    public void onAdError(Object... args) {
    }

    @Override
    public void onAdReward(Object... args) {
    }

    @Override
    public <T> void onAdShow(T content) {
    }

    @Override
    public void onVideoComplete() {
    }
}
