/*
 * Runs on the worker thread started by downloadVideo and queues a high-priority GET for the ad's
 * video URL, with VideoCacheCallback receiving the response.
 */
package com.fenvozo.ffmob.video.drawvideo;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.NetClient;
import com.fenvozo.ffmob.common.network.NetRequest;
import com.fenvozo.ffmob.model.NatiAd;

class VideoDownloadTask implements Runnable {
    final VideoAdView owner;
    final NatiAd ad;

    VideoDownloadTask(VideoAdView owner, NatiAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            // The callback keeps this task, through which it reaches the owner and the ad.
            HttpRequest request = new HttpRequest(this.ad.getVideo(), NetRequest.Method.GET, null, new VideoCacheCallback(this));
            NetClient.getInstance().execute(request, NetClient.Priority.High);
        } catch (Exception e) {
        }
    }
}
