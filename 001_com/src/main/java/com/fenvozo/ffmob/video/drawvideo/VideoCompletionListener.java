/*
 * When playback ends, clears the owner's stored player, tells the listener the clip completed, and
 * sends the ad's completion report URLs.
 */
package com.fenvozo.ffmob.video.drawvideo;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoAdView owner;

    VideoCompletionListener(VideoAdView owner) {
        this.owner = owner;
    }

    public void onCompletion(MediaPlayer mp) {
        this.owner.mediaPlayer = null;
        if(this.owner.listener != null) {
            this.owner.listener.onCompletion();
        }

        this.owner.reportCompleteEvents();
    }
}
