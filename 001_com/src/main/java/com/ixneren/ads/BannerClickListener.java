package com.ixneren.ads;

/**
 * The delayed GG-78 (chapter-end interstitial) refresh that fetchInterstitialAd posts, one second
 * after the last call.
 */
class BannerClickListener implements Runnable {

    @Override
    public void run() {
        AdManager.fetchAd("GG-78", -1, null, 0);
    }
}
