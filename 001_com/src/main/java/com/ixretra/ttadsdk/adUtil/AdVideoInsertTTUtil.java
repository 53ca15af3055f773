package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;

import com.comm.advert.callback.InsertVideoCallback;

/**
 * The insert (full-screen) video on the Pangle SDK: loads one video ad for the given slot key (used as the code id)
 * and shows it over the activity once loaded. resume shows a loaded video that could not be shown
 * yet (the activity was in the background); destroy drops it.
 */
public class AdVideoInsertTTUtil extends AdVideoRewardTTUtil {

    public void showAd(final Activity activity, String advertKey, InsertVideoCallback callback) {
        load(activity, advertKey);
    }
}
