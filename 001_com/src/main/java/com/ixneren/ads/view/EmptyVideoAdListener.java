/*
 * Close listener with every callback empty. The reward video opened from the banner's reward click
 * therefore gets no follow-up here, and the stored owner is not read in this class.
 */
package com.ixneren.ads.view;

import ad.loader.gdt.GdtCloseListener;

class EmptyVideoAdListener implements GdtCloseListener {
    final BannerRewardClickListener owner;
    EmptyVideoAdListener(BannerRewardClickListener listener) {
        owner = listener;
    }
    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onADClose() {

    }

    @Override
    public <T> void onAdShow(T content) {

    }

    @Override
    public void onAdLoaded(Object... objects) {

    }

    @Override
    public void onAdError(Object... objects) {

    }

    @Override
    public void onAdClick(Object... objects) {

    }
}
