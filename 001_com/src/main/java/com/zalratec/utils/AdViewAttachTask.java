package com.zalratec.utils;

import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Runs on the UI thread: puts a fresh banner container into the slot's container, sized in dp by
 * the slot's AdConfig (0 means match the parent) with its gravity and padding. The ad is drawn
 * into it once it loads.
 */
class AdViewAttachTask implements Runnable {
    final SplashAdSlot slot;

    AdViewAttachTask(SplashAdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        if (slot.activity == null || slot.activity.isFinishing() || slot.container == null || slot.adConfig == null) {
            return;
        }
        if (slot.bannerContainer != null && slot.bannerContainer.getParent() == slot.container) {
            slot.container.removeView(slot.bannerContainer);
        }
        FrameLayout banner = new FrameLayout(slot.activity);
        int padding = dp(slot.adConfig.getPadding());
        banner.setPadding(padding, padding, padding, padding);
        int width = slot.adConfig.getWidth() > 0 ? dp(slot.adConfig.getWidth()) : FrameLayout.LayoutParams.MATCH_PARENT;
        int height = slot.adConfig.getHeight() > 0 ? dp(slot.adConfig.getHeight()) : FrameLayout.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = slot.adConfig.getGravity();
        slot.bannerContainer = banner;
        slot.container.addView(banner, params);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                slot.activity.getResources().getDisplayMetrics());
    }
}
