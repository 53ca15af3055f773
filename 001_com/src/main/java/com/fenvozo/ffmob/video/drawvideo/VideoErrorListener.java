package com.fenvozo.ffmob.video.drawvideo;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs playback errors and reports them to the listener as a failed load.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoAdView owner;

    VideoErrorListener(VideoAdView owner) {
        this.owner = owner;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("fftdrawvideoad", String.format("what: %s, extra: %s", new Object[]{Integer.valueOf(what), Integer.valueOf(extra)}));
        if (owner.listener != null) {
            owner.listener.onLoadFail();
        }
        // Returning true marks the error as handled, so MediaPlayer skips the completion listener
        // and no completion events are reported.
        return true;
    }
}
