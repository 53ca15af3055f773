/*
 * A GdtCloseListener whose every callback is empty, handed to the reward video so its data,
 * result, close and completion events are ignored; it holds the click listener that created it.
 */
package com.zalratec.view;

import ad.loader.gdt.GdtCloseListener;

class EmptyAdListener implements GdtCloseListener {
    final RewardVideoClickListener clickListener;

    EmptyAdListener(RewardVideoClickListener rewardVideoClickListener) {
        this.clickListener = rewardVideoClickListener;
    }

    @Override
    public <T> void onData(T t) {
    }

    @Override
    public void onSuccess(Object... objArr) {
    }

    @Override
    public void onFailure(Object... objArr) {
    }

    @Override
    public void onCancel(Object... objArr) {
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onVideoComplete() {
    }
}
