/*
 * Serves insert and reward video ads through two lazily created utilities. Show calls create their
 * utility on first use and reuse it afterwards. Resume and destroy calls act only on utilities
 * that already exist.
 */
package com.ixretra.ttadsdk;

import android.app.Activity;

import com.ixretra.ttadsdk.adUtil.AdVideoInsertTTUtil;
import com.ixretra.ttadsdk.adUtil.AdVideoRewardTTUtil;
import com.comm.advert.callback.InsertVideoCallback;
import com.comm.advert.callback.RewardVideoCallback;
import com.comm.advert.manager.VideoAdManager;

public class TTVideoAdManager implements VideoAdManager {

    private AdVideoInsertTTUtil insertUtil;
    private AdVideoRewardTTUtil rewardUtil;

    @Override
    public void showInsertVideo(Activity activity, String advertKey, InsertVideoCallback callback) {
        if (insertUtil == null) {
            insertUtil = new AdVideoInsertTTUtil();
        }
        insertUtil.showAd(activity, advertKey, callback);
    }

    @Override
    public void resumeRewardVideo() {
        // Does nothing until showRewardVideo has created the reward utility.
        if (null != rewardUtil) {
            rewardUtil.resume();
        }
    }

    @Override
    public void destroy() {
        // The fields are not cleared after destroy, so a later show call reuses the same utility
        // objects instead of creating new ones.
        if (null != insertUtil) {
            insertUtil.destroy();
        }
        if (null != rewardUtil) {
            rewardUtil.destroy();
        }
    }

    @Override
    public void resumeInsertVideo() {
        // Does nothing until showInsertVideo has created the insert utility.
        if (null != insertUtil) {
            insertUtil.resume();
        }
    }

    @Override
    public void showRewardVideo(Activity activity, String advertKey, RewardVideoCallback callback) {
        if (rewardUtil == null) {
            rewardUtil = new AdVideoRewardTTUtil();
        }
        rewardUtil.showAd(activity, advertKey, callback);
    }
}
