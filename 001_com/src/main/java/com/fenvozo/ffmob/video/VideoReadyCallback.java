package com.fenvozo.ffmob.video;

/**
 * Runs on the main thread once the video is in the cache and tells the player's listener.
 */
class VideoReadyCallback implements Runnable {
    final VideoDownloadCallback callback;

    VideoReadyCallback(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VideoAdPlayer player = callback.task.videoAd;
        player.videoCached = true;
        if (player.listener != null) {
            player.listener.onVideoLoaded();
        }
    }
}
