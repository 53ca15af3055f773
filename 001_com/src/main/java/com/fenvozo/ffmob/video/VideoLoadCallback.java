/*
 * Connects the native ad loader back to its VideoAdManager. A loaded ad becomes a new
 * VideoAdPlayer, built from the manager's activity and flags and stored in owner.videoAd. A
 * failure is logged and forwarded to the manager's listener.
 */
package com.fenvozo.ffmob.video;

import android.util.Log;

import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdCallback;

class VideoLoadCallback implements NativeAdCallback {


    final VideoAdManager owner;

    VideoLoadCallback(VideoAdManager owner) {
        this.owner = owner;
    }



    @Override
    public void onAdLoaded(NatiAd ad) {
        this.owner.videoAd = new VideoAdPlayer(this.owner.activity, ad, this.owner.showControls, this.owner.autoPlay, "");
    }

    @Override
    public void onFail(int code, String msg) {
        Log.i(VideoAdManager.getTag(), "load Ad failed");
        // Called without a null check, so the manager must be given a listener.
        this.owner.listener.onLoadFail();
    }
}
