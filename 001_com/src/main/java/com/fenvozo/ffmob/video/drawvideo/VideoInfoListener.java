/*
 * Toggles the owner's loading spinner from player info events: code 701 shows it, 702 hides it,
 * and any other code leaves it unchanged.
 */
package com.fenvozo.ffmob.video.drawvideo;

import android.media.MediaPlayer;
import android.view.View;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoAdView owner;

    VideoInfoListener(VideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if(what == 701) {
            this.owner.loadingView.setVisibility(View.VISIBLE);
        } else if(what == 702) {
            this.owner.loadingView.setVisibility(View.GONE);
        }

        // Returning false marks the event as not handled.
        return false;
    }
}
