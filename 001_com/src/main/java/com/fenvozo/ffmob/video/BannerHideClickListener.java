/*
 * Runs when VideoAdView's player is prepared. It stores the player in the view, where the sound
 * button, ticker and completion handler reach it. It then makes the layout and overlays visible,
 * starts the countdown ticker and reports onStart.
 */
package com.fenvozo.ffmob.video;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

/**
 * Prepared listener of VideoAdView: applies the mute state, shows the layout and its overlays,
 * starts the countdown and reports the start.
 */
class BannerHideClickListener implements MediaPlayer.OnPreparedListener {
    final VideoAdView view;
    final ImageView soundButton;

    BannerHideClickListener(VideoAdView view, ImageView soundButton) {
        this.view = view;
        this.soundButton = soundButton;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only muting is applied here; an unmuted player keeps its default volume.
        if (view.muted.get()) {
            mp.setVolume(0, 0);
        }
        // This must be set before the ticker is posted, because the ticker reposts itself only
        // while mediaPlayer is non-null.
        view.mediaPlayer = mp;
        mp.setLooping(false);
        view.container.setVisibility(View.VISIBLE);
        view.countdownText.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.VISIBLE);
        if (view.soundButton != null) {
            view.soundButton.setVisibility(View.VISIBLE);
        }
        if (view.sourceText != null) {
            view.sourceText.setVisibility(View.VISIBLE);
        }
        view.handler.post(view.progressUpdater);
        if (view.listener != null) {
            view.listener.onStart();
        }
    }
}
