/*
 * Downloads the ad's video for VideoAdView and stores it with cacheVideo. run submits a
 * high-priority GET to NetClient with this object as the callback. On a 200, onResponse caches the
 * body and posts onVideoLoaded to the main thread. Every other outcome goes through onFailure,
 * which posts onLoadFail there.
 */
package com.fenvozo.ffmob.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpResponse;
import com.fenvozo.ffmob.common.network.NetClient;
import com.fenvozo.ffmob.common.network.NetRequest;
import com.fenvozo.ffmob.model.NatiAd;

/**
 * Downloads the video of VideoAdView into its cache; the listener hears onVideoLoaded on the main
 * thread, or onLoadFail.
 */
class LoadMoreDetailsCallback implements Runnable, HttpRequest.HttpResponseCallback {
    final VideoAdView view;
    final NatiAd ad;

    LoadMoreDetailsCallback(VideoAdView view, NatiAd ad) {
        this.view = view;
        this.ad = ad;
    }

    @Override
    public void run() {
        HttpRequest request = new HttpRequest(ad.getVideo(), NetRequest.Method.GET, null, this);
        NetClient.getInstance().execute(request, NetClient.Priority.High);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        // Any status other than 200 counts as a failure, so nothing is written to the cache.
        if (response.getStatusCode() != 200) {
            onFailure(new RuntimeException("load video error"));
            return;
        }
        try {
            view.cacheVideo(response.getInputStream(), ad.getVideo());
            // Listener calls are posted to the main looper, so they run on the UI thread whatever
            // thread delivers this response.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (view.listener != null) {
                        view.listener.onVideoLoaded();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("fftvideoad", "cache video file error", e);
            // An error while writing the file is reported the same way as an HTTP failure.
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view.listener != null) {
                    view.listener.onLoadFail();
                }
            }
        });
    }
}
