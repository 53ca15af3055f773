package com.fenvozo.ffmob.video.drawvideo;

/**
 * Runs on the main thread once the video is in the cache: marks it ready and tells the listener.
 */
class CacheReadyRunnable implements Runnable {
    final VideoCacheCallback callback;

    CacheReadyRunnable(VideoCacheCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VideoAdView owner = callback.task.owner;
        owner.pendingDownload = true;
        if (owner.listener != null) {
            owner.listener.onVideoLoaded();
        }
    }
}
