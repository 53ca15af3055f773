/*
 * Runnable that requests the GG-2 marquee advert with the layout's advertId, but only while the
 * layout is not paused. A paused run does nothing and schedules nothing.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

/**
 * 跑马灯广告请求任务。
 */
class MarqueeShowTask implements Runnable {

    /** 上层跑马灯广告条视图引用。 */
    final AdvtisementMarqueeLayout marqueeLayout;

    MarqueeShowTask(AdvtisementMarqueeLayout marqueeLayout) {
        this.marqueeLayout = marqueeLayout;
    }

    @Override
    public void run() {
        if (!marqueeLayout.paused) {
            AdManager.requestAdById("GG-2", marqueeLayout.advertId);
        }

    }
}
