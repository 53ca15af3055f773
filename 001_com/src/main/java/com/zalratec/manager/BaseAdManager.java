package com.zalratec.manager;

/**
 * 阅读页广告位管理器的基类：报告广告在屏幕上露出的比例，以及拦截滑动的阈值。
 */
public abstract class BaseAdManager {

    /** How much of the ad is shown (0..1); managers with their own measure override it. */
    public float getProgress() {
        return getReadProgress();
    }

    /** The reading progress over the ad page (0..1); 0 by default. */
    public float getReadProgress() {
        return 0f;
    }

    /** The swipe distance (px) the ad view lets through before it intercepts; -1 keeps the view's own. */
    public float getSquareWidth() {
        return -1f;
    }
}
