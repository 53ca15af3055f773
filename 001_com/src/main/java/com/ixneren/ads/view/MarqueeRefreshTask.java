/*
 * Runnable that refreshes the marquee layout's scrolling text. It reads marqueeText when it runs,
 * so that field must be set by then.
 */
package com.ixneren.ads.view;

/**
 * 跑马灯刷新任务。
 */
class MarqueeRefreshTask implements Runnable {

    /** 上层跑马灯广告条视图引用。 */
    final AdvtisementMarqueeLayout layout;

    MarqueeRefreshTask(AdvtisementMarqueeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.marqueeText.refresh();
    }
}
