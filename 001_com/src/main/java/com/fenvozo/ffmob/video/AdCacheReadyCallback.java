/*
 * Handles a playback error of VideoAdView's player: logs the what and extra codes, stops the
 * countdown ticker and reports onLoadFail.
 */
package com.fenvozo.ffmob.video;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Error listener of VideoAdView: logs the error and reports a failed load.
 */
class AdCacheReadyCallback implements MediaPlayer.OnErrorListener {
    final VideoAdView view;

    AdCacheReadyCallback(VideoAdView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("fftvideoad", "what: " + what + ", extra: " + extra);
        view.handler.removeCallbacks(view.progressUpdater);
        if (view.listener != null) {
            view.listener.onLoadFail();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
