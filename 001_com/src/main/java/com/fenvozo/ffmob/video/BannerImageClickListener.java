/*
 * Handles the end of playback in VideoAdView: clears the player, stops the ticker, shows 0s and
 * reports onCompletion.
 */
package com.fenvozo.ffmob.video;

import android.media.MediaPlayer;

/**
 * Completion listener of VideoAdView: stops the countdown and tells the listener.
 */
class BannerImageClickListener implements MediaPlayer.OnCompletionListener {
    final VideoAdView view;

    BannerImageClickListener(VideoAdView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With the player cleared, a ticker run that is already queued will not repost itself.
        view.mediaPlayer = null;
        view.handler.removeCallbacks(view.progressUpdater);
        view.countdownText.setText("0s");
        if (view.listener != null) {
            view.listener.onCompletion();
        }
    }
}
