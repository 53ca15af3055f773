/*
 * Builds and drives one video ad. The constructor registers the activity with the status manager
 * and creates a native ad loader. load() asks that loader for an ad, and VideoLoadCallback stores
 * the resulting VideoAdPlayer in videoAd. play() and stop() forward to that player. Call load
 * first and play only after the ad has arrived: play() dereferences videoAd with no null check,
 * while stop() does nothing when it is null.
 */
package com.fenvozo.ffmob.video;

import android.app.Activity;
import android.util.Log;

import com.fenvozo.ffmob.common.status.StatusManager;
import com.fenvozo.ffmob.nativead.NativeAdLoader;
import com.fenvozo.ffmob.util.DisplayUtils;

public class VideoAdManager {
    private static final String TAG = "q";
    VideoAdPlayer videoAd;
    VideoManagerListener listener;
    boolean showControls;
    Activity activity;
    private NativeAdLoader nativeAdLoader;
    boolean autoPlay;

    public VideoAdManager(Activity activity, String appId, String posId, VideoManagerListener listener, boolean autoPlay) {
        // The shorter overloads default showControls to true; this one passes autoPlay through,
        // and the next one also sets it to false.
        this(activity, appId, posId, listener, true, autoPlay);
    }
    public VideoAdManager(Activity activity, String appId, String posId, VideoManagerListener listener) {
        this(activity, appId, posId, listener, true, false);
    }

    public void stop() {
        if (videoAd != null) {
            videoAd.stop();
        }
    }
    public VideoAdManager(Activity activity, String appId, String posId, VideoManagerListener listener, boolean showControls, boolean autoPlay) {
        StatusManager.getInstance().register(activity);
        this.activity = activity;
        this.listener = listener;
        nativeAdLoader = new NativeAdLoader(activity, appId, posId);
        this.showControls = showControls;
        this.autoPlay = autoPlay;

        Log.i(TAG, "dpi type: " + DisplayUtils.getDpiType(activity));


    }

    static String getTag() {
        return TAG;
    }

    public void load() {
        this.nativeAdLoader.loadAD(new VideoLoadCallback(this));


    }

    public void play() {
        this.videoAd.show();
    }
}
