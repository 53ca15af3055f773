/*
 * Receives the HTTP response for a VideoDownloadTask. A 200 response has its body written to the
 * player's cache through cacheVideo, and a VideoReadyCallback is then posted to the main looper.
 * Any other status, an exception while caching, or a transport failure ends in listener.onLoadFail
 * when a listener is set.
 */
package com.fenvozo.ffmob.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpResponse;

import java.io.InputStream;

class VideoDownloadCallback implements HttpRequest.HttpResponseCallback {
    final VideoDownloadTask task;

    VideoDownloadCallback(VideoDownloadTask task) {
        this.task = task;
    }


    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        // Only exactly 200 counts as success; a 206 or 304 takes the failure path too.
        if (response.getStatusCode() != 200) {
            onFailure(new RuntimeException("load video error"));
        } else {
            try {
                InputStream is = response.getInputStream();
                this.task.videoAd.cacheVideo(is, this.task.ad.getVideo());
                // Caching runs on whatever thread delivers the response; only the ready
                // notification moves to the main thread.
                new Handler(Looper.getMainLooper()).post(new VideoReadyCallback(this));
            } catch (Exception e){
                Log.e("fftvideoad", "cache video file error", e);
                if (this.task.videoAd.listener != null) {
                    this.task.videoAd.listener.onLoadFail();

                }

            }
        }

    }

    @Override
    public void onFailure(Exception e) {
        if (this.task.videoAd.listener != null) {
            this.task.videoAd.listener.onLoadFail();

        }

    }
}
