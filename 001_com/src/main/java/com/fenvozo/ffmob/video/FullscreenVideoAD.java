package com.fenvozo.ffmob.video;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdCallback;
import com.fenvozo.ffmob.nativead.NativeAdLoader;

/**
 * A full-screen video ad: loadAD asks the ad server for one native ad of appId/posId and builds
 * its VideoAdView over the activity's content; showAD puts it on screen and plays it. Events go to
 * the VideoADListener (onLoadFinish once the ad is in, onLoadFail when none came).
 */
public class FullscreenVideoAD {
    private final Activity activity;
    private final VideoADListener listener;
    private final boolean autoPlay;
    private final NativeAdLoader loader;
    private VideoAdView videoAdView;

    public FullscreenVideoAD(Activity activity, String appId, String posId, VideoADListener listener, boolean autoPlay) {
        this.activity = activity;
        this.listener = listener;
        this.autoPlay = autoPlay;
        this.loader = new NativeAdLoader(activity, appId, posId);
    }

    public void loadAD() {
        loader.loadAD(new NativeAdCallback() {
            @Override
            public void onAdLoaded(NatiAd ad) {
                ViewGroup root = activity.findViewById(android.R.id.content);
                videoAdView = new VideoAdView(activity, root, ad, listener, autoPlay);
                if (listener != null) {
                    listener.onLoadFinish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (listener != null) {
                    listener.onLoadFail();
                }
            }
        });
    }

    /**
     * Does nothing before an ad has loaded.
     */
    public void showAD() {
        if (videoAdView != null) {
            videoAdView.show();
        }
    }
}
