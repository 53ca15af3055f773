/*
 * Callbacks a video ad manager's client receives for start, completion, loading and failure.
 */
package com.fenvozo.ffmob.video;

public interface VideoManagerListener {
    void onStart();

    void onCompletion();

    void onLoadFinish();

    void onVideoLoaded();

    void onLoadFail();

}
