package com.fenvozo.ffmob.video.drawvideo;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Draw listener of the draw-video layout: with autoPlay, playback starts the first time the
 * layout is drawn with at least half of it on screen.
 */
class LoadMoreDetailsCallback implements ViewTreeObserver.OnDrawListener {
    final VideoAdView owner;
    private boolean played;

    LoadMoreDetailsCallback(VideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onDraw() {
        if (played || !owner.autoPlay || !owner.rootLayout.isShown()) {
            return;
        }
        Rect rect = new Rect();
        if (owner.rootLayout.getGlobalVisibleRect(rect)
                && rect.height() * 2 >= owner.rootLayout.getHeight()) {
            played = true;
            owner.rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    owner.play();
                }
            });
        }
    }
}
