/*
 * Runnable that starts an ad's video download. It builds a GET request for the ad's video URL with
 * a null third argument, attaches a VideoDownloadCallback bound to this task, and queues it on the
 * shared NetClient at high priority. The callback later reaches the ad and the player through this
 * task's fields.
 */
package com.fenvozo.ffmob.video;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.NetClient;
import com.fenvozo.ffmob.common.network.NetRequest;
import com.fenvozo.ffmob.model.NatiAd;

class VideoDownloadTask implements Runnable {
    final NatiAd ad;
    final VideoAdPlayer videoAd;

    VideoDownloadTask(VideoAdPlayer videoAd, NatiAd ad) {
        this.videoAd = videoAd;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            HttpRequest request = new HttpRequest(ad.getVideo(), NetRequest.Method.GET,null, new VideoDownloadCallback(this));

            NetClient.getInstance().execute(request, NetClient.Priority.High);
        } catch (Exception ex) {

        }
    }
}
