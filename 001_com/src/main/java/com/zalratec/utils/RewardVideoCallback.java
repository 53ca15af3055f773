/*
 * GdtCloseListener for the reward video started by RewardVideoDetailClickListener; every callback
 * except onReward is empty.
 */
package com.zalratec.utils;

import ad.loader.gdt.GdtCloseListener;

class RewardVideoCallback implements GdtCloseListener {

    final RewardVideoDetailClickListener host;

    RewardVideoCallback(RewardVideoDetailClickListener listener) {
        this.host = listener;
    }

    @Override
    public void onReward(Object... args) {
        // The reward goes through the host's InsertAdHelper with 22 and the host advert's click
        // prize, the same call RewardVideoAdCallback makes.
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
