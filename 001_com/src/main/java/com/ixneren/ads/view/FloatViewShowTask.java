/*
 * Runnable that asks AdManager for the float view's advert by its adId and advertId. The request
 * is skipped while the view is detached or paused.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

/**
 * 悬浮广告请求任务。
 */
class FloatViewShowTask implements Runnable {

    /** 上层视图引用。 */
    final AdvtisementFloatView view;

    FloatViewShowTask(AdvtisementFloatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.detached || view.isPaused()) {
            return;
        }
        AdManager.requestAdById(view.adId, view.advertId);
    }
}
