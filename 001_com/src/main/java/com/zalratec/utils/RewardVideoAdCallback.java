/*
 * GdtCloseListener for the reward video started by RewardVideoTriggerListener; only onReward acts,
 * and the other callbacks are empty.
 */
package com.zalratec.utils;

import ad.loader.gdt.GdtCloseListener;

class RewardVideoAdCallback implements GdtCloseListener {

    final RewardVideoTriggerListener host;

    RewardVideoAdCallback(RewardVideoTriggerListener listener) {
        this.host = listener;
    }

    @Override
    public void onReward(Object... args) {
        // Passes 22 and the triggering advert's click prize to the helper's requestCoinReward,
        // reaching both through the host listener.
        host.owner.requestCoinReward(22, host.advert.getClickPrize());

    }

    @Override
    public <T> void onAdClick(T t) {

    }

    @Override
    public void onAdFailed(Object... args) {

    }

    @Override
    public void onAdShow(Object... args) {

    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onVideoComplete() {

    }
}
