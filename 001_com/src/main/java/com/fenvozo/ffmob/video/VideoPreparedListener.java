/*
 * Once the player is prepared, this zeroes the volume if the ad is muted, stores the MediaPlayer
 * on the VideoAdPlayer and turns looping off. It starts playback only under autoPlay, then hides
 * the countdown and the sound button.
 */
package com.fenvozo.ffmob.video;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoAdPlayer videoAd;

    VideoPreparedListener(VideoAdPlayer videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (this.videoAd.muted.get()) {
            mediaPlayer.setVolume(0, 0);
        }

        this.videoAd.mediaPlayer = mediaPlayer;
        this.videoAd.mediaPlayer.setLooping(false);

        if (this.videoAd.autoPlay) {
            mediaPlayer.start();
        }
        this.videoAd.countdownText.setVisibility(View.GONE);
        this.videoAd.soundButton.setVisibility(View.GONE);
    }
}
