/*
 * Handles the end of playback for a VideoAdPlayer: it clears the player's MediaPlayer reference,
 * notifies the listener if one is set, then reports the completion events.
 */
package com.fenvozo.ffmob.video;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoAdPlayer videoAd;

    VideoCompletionListener(VideoAdPlayer videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.videoAd.mediaPlayer = null;
        if (this.videoAd.listener != null) {
            this.videoAd.listener.onCompletion();
        }
        this.videoAd.reportCompleteEvents();
    }
}
