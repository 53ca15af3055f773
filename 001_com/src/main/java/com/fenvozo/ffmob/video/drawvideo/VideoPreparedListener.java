/*
 * Configures the player once it is prepared: it mutes while owner.muted is set, stores the player
 * on the owner and turns looping off. It starts playback only when autoPlay is set, then hides the
 * spinner and cover so the video shows.
 */
package com.fenvozo.ffmob.video.drawvideo;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoAdView owner;

    VideoPreparedListener(VideoAdView owner) {
        this.owner = owner;
    }

    public void onPrepared(MediaPlayer mp) {
        //开启静音
        if(this.owner.muted.get()) {
            mp.setVolume(0.0F, 0.0F);
        }
        this.owner.mediaPlayer = mp;

        this.owner.mediaPlayer.setLooping(false);
        if(this.owner.autoPlay) {
            mp.start();
        }

        this.owner.loadingView.setVisibility(View.GONE);
        this.owner.coverView.setVisibility(View.GONE);
    }
}
