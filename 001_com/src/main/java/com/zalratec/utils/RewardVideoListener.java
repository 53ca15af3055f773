/*
 * Reward-video callback that acts only on load, where it calls the owning click listener's
 * banner.watchVideoReward with 22 and the advert's click prize. Its other callbacks do nothing.
 */
package com.zalratec.utils;

import ad.loader.gdt.GdtCloseListener;

class RewardVideoListener implements GdtCloseListener {

    final RewardVideoClickListener owner;

    RewardVideoListener(RewardVideoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(Object... objList) {
        // Banner and advert are read through owner, so the reward goes to the banner and advert of
        // the click that created this listener.
        owner.banner.watchVideoReward(22, owner.advert.getClickPrize());
    }

    @Override
    public <T> void onClicked(T t) {

    }

    @Override
    public void onFailed(Object... objList) {

    }

    @Override
    public void onExposed(Object... objList) {

    }

    @Override
    public void onADClose() {

    }

    @Override
    public void onVideoComplete() {

    }
}
