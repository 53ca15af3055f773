package com.fenvozo.ffmob.video.drawvideo;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs playback errors without surfacing them to the listener.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoAdView owner;

    VideoErrorListener(VideoAdView owner) {
        this.owner = owner;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("fftdrawvideoad", String.format("what: %s, extra: %s", new Object[]{Integer.valueOf(what), Integer.valueOf(extra)}));
        // Returning true marks the error as handled, so MediaPlayer skips the completion listener
        // and no completion events are reported.
        return true;
    }
}
