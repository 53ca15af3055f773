/*
 * Click callback given to AdUrlRouter for one marquee advert. When the click has been handled, it
 * asks the marquee layout, reached through the parent listener, to schedule a reshow for this
 * advert's id.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdClickCallback;

/**
 * 跑马灯广告回调。
 * <p>
 * 点击处理完成时调度重新展示，其余回调不做处理。
 * </p>
 */
class MarqueeAdCallback implements AdClickCallback {

    /** 所属的跑马灯点击监听器，持有外部类引用。 */
    final MarqueeClickListener parent;

    /** 跑马灯广告数据。 */
    final AdvertData advert;

    MarqueeAdCallback(MarqueeClickListener parent, AdvertData advert) {
        this.parent = parent;
        this.advert = advert;
    }

    @Override
    public void onAdClicked() {
        parent.marqueeLayout.scheduleReshow(advert.getId());
    }

    /**
     * Advert data and error callbacks are ignored, so no reshow is scheduled on those paths.
     */
    @Override
    public void onAdvert(AdvertData data) {
    }

    @Override
    public void error() {
    }

}
