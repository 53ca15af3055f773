package com.fenvozo.ffmob.video;

import android.view.View;
import android.view.ViewGroup;

/**
 * The close button of VideoAdView: stops the video, takes the layout off the screen and tells
 * the listener.
 */
class WriteCommentCallback implements View.OnClickListener {
    final VideoAdView view;

    WriteCommentCallback(VideoAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.handler.removeCallbacks(view.progressUpdater);
        view.stop();
        if (view.container.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.container.getParent()).removeView(view.container);
        }
        if (view.listener != null) {
            view.listener.onClose();
        }
    }
}
