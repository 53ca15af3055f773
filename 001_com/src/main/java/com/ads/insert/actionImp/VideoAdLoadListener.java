/*
 * Connects video ad loading to the inserted-ad report callback. When loading finishes, the
 * player's view is added to the given container and success is reported; when loading fails,
 * failure is reported with a fixed code string.
 */
package com.ads.insert.actionImp;

import android.widget.RelativeLayout;

import com.fenvozo.ffmob.video.VideoAdPlayer;
import com.fenvozo.ffmob.video.VideoManagerListener;

class VideoAdLoadListener implements VideoManagerListener {

    final AdxInsertBase host;
    final RelativeLayout container;
    final VideoAdPlayer videoView;
    final AdReportCallback callback;

    VideoAdLoadListener(AdxInsertBase host, RelativeLayout container, VideoAdPlayer videoView, AdReportCallback callback) {
        this.host = host;
        this.container = container;
        this.videoView = videoView;
        this.callback = callback;
    }

    @Override
    public void onLoadFail() {
        callback.report(false, "sdkre:0");
    }

    @Override
    public void onLoadFinish() {
        // The view is attached before success is reported, so the callback runs with it already in
        // the container.
        container.addView(videoView.getView());
        callback.report(true);
    }

    /**
     * Playback start, completion and video-loaded events are received but ignored.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onVideoLoaded() {

    }
}
