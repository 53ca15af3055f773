package com.comm.advert.manager;

import android.app.Activity;

import com.comm.advert.AdvertInfo;
import com.comm.advert.callback.InsertVideoCallback;
import com.comm.advert.callback.RewardVideoCallback;

/**
 * An SDK's video ad module: interstitial and reward videos for a slot.
 */
public interface VideoAdManager extends AdvertInfo {

    void showInsertVideo(Activity activity, String advertKey, InsertVideoCallback callback);

    void showRewardVideo(Activity activity, String advertKey, RewardVideoCallback callback);

    void resumeInsertVideo();

    void resumeRewardVideo();

    void destroy();
}
