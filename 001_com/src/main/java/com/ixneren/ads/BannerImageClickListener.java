package com.ixneren.ads;

/**
 * The delayed GG-31 (splash / in-reader insert) refresh that fetchSplashAd posts, one second
 * after the last call.
 */
class BannerImageClickListener implements Runnable {

    @Override
    public void run() {
        AdManager.fetchAd("GG-31", -1, null, 0);
    }
}
