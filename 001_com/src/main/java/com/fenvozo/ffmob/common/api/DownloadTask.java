/*
 * Runnable that acts on an ad download, using state held by its owning AdLoadRequest: context,
 * controller, ad JSON and params. When DownloadChecker allows a download, it reports any URLs in
 * dataArray and queues a download. Otherwise it opens the ad's landing page.
 */
package com.fenvozo.ffmob.common.api;

import com.fenvozo.ffmob.common.adservices.downloader.task.DownloadChecker;
import com.fenvozo.ffmob.common.adservices.downloader.task.DownloadTaskManager;
import com.fenvozo.ffmob.model.AdInfo;

import org.json.JSONArray;

class DownloadTask implements Runnable {
    final AdLoadRequest owner;
    final JSONArray dataArray;
    final String downloadUrl;
    final AdInfo adInfo;

    DownloadTask(AdLoadRequest owner, JSONArray dataArray, String downloadUrl, AdInfo adInfo) {
        this.owner = owner;
        this.dataArray = dataArray;
        this.downloadUrl = downloadUrl;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        if (DownloadChecker.canDownload(owner.context)) {
            if (dataArray.length() > 0) {
                owner.controller.reportUrls(dataArray);
            }

            // The downloader's class is fully qualified because it shares this class's simple
            // name. The app name comes from the ad JSON, and the three arrays come from params.
            DownloadTaskManager.enqueue(owner.context,
                    com.fenvozo.ffmob.common.adservices.downloader.task.DownloadTask.createWithArrays(
                            owner.adJson.optString("appName"),
                            downloadUrl,
                            adInfo.getUrl(),
                            owner.params.optJSONArray("dlcm"),
                            owner.params.optJSONArray("dlfm"),
                            owner.params.optJSONArray("installed")
                    ));
        } else {
            owner.controller.openLandingPage(owner.context, adInfo.getUrl(), null, owner.params);
        }
    }
}
