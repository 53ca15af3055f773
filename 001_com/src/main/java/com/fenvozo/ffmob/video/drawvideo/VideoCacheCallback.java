/*
 * Finishes a preload download. A 200 response body is written to the video cache through
 * saveVideoStream, and then CacheReadyRunnable is posted to the main looper. Any other status, a
 * save error or a request failure reports onLoadFail to the owner's listener when one is set.
 */
package com.fenvozo.ffmob.video.drawvideo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpResponse;

import java.io.InputStream;

class VideoCacheCallback implements HttpRequest.HttpResponseCallback {
    final VideoDownloadTask task;

    VideoCacheCallback(VideoDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        if(response.getStatusCode() != 200) {
            this.onFailure(new RuntimeException("load video error"));
        }else {
            try {
                InputStream is = response.getInputStream();
                // The save completes on this thread before the post, so the write has finished by
                // the time CacheReadyRunnable runs.
                this.task.owner.saveVideoStream(is, this.task.ad.getVideo());
                new Handler(Looper.getMainLooper()).post(new CacheReadyRunnable(this));
            } catch (Exception e) {
                Log.e("fftdrawvideoad", "cache video file error", e);
                if (this.task.owner.listener != null) {
                    this.task.owner.listener.onLoadFail();
                }
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (this.task.owner.listener != null) {
            this.task.owner.listener.onLoadFail();
        }
    }
}
