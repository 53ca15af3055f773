/*
 * When the reward video closes, resets the manager's turnCount, hides the cache view, clears old
 * cache through the manager, and toasts the cleaned size carried by the click listener. Cleanup
 * runs on close whether or not a reward event came first, because every other callback is empty.
 */
package com.zalratec.manager;

import android.view.View;

import com.ixneren.reader.ui.util.ToastHelper;

import ad.loader.gdt.GdtCloseListener;

class CleanCacheRewardCallback implements GdtCloseListener {
    final CleanCacheClickListener clickListener;

    CleanCacheRewardCallback(CleanCacheClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onADClose() {
        clickListener.manager.turnCount = 0;
        clickListener.manager.cacheView.setVisibility(View.GONE);
        clickListener.manager.clearOldCache();
        ToastHelper.showShort("清理成功，共清理：" + clickListener.cleanedSize);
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
