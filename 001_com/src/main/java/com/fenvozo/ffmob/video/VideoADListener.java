package com.fenvozo.ffmob.video;

/**
 * Events of a full-screen video ad: load finished, video cached, load failed, playback start and
 * completion, and the close button.
 */
public interface VideoADListener {
    void onStart();

    void onCompletion();

    void onClose();

    void onVideoLoaded();

    void onLoadFail();

    void onLoadFinish();
}
