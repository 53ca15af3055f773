package com.ixneren.ads;

/**
 * One APK download of AdvertisementService, run on its own thread.
 */
class ApkDownloadTask implements Runnable {

    final AdvertisementService service;
    final String url;

    ApkDownloadTask(AdvertisementService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        service.download(url);
    }
}
