/*
 * Reports the outcome of a reward video to the page through javascript: calls under
 * window.msmdsInjected.playRewardVideoAd. onVideoComplete marks the video as watched, and
 * onADClose then reports either verified completion or error -2 (closed early). A playback error
 * resets the flag and reports -1 (playback failed). Load, show and click events are ignored.
 */
package com.ixneren.reader.ui.util;

import ad.loader.gdt.GdtCloseListener;
import com.ixneren.reader.ui.view.WebViewController;

class H5AndroidRewardAdListener implements GdtCloseListener {
    final H5Android host;
    // Set once the reward video has been watched to the end
    private boolean videoCompleted = false;

    @Override
    public <T> void onAdLoaded(T t) {
    }

    @Override
    public void onAdShow(Object... objArr) {
    }

    @Override
    public void onAdClick(Object... objArr) {
    }

    @Override
    public void onVideoComplete() {
        this.videoCompleted = true;
    }

    @Override
    public void onError(Object... objArr) {
        // Resetting here keeps a later close from reporting completion after a failed play.
        this.videoCompleted = false;
        WebViewController webViewController = this.host.controller;
        if (webViewController != null) {
            webViewController.loadUrl("javascript:window.msmdsInjected.playRewardVideoAd.onRewardError(\"-1\",\"播放失败\");");
        }
    }

    @Override
    public void onADClose() {
        // Without a controller there is no page to notify, and videoCompleted keeps its value.
        if (this.host.controller == null) {
            return;
        }
        if (this.videoCompleted) {
            this.host.controller.loadUrl("javascript:window.msmdsInjected.playRewardVideoAd.onRewardVerifyComplete();");
        } else {
            this.host.controller.loadUrl("javascript:window.msmdsInjected.playRewardVideoAd.onRewardError(\"-2\",\"提前关闭\");");
        }
    }

    H5AndroidRewardAdListener(H5Android h5Android) {
        this.host = h5Android;
    }
}
