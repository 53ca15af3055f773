/*
 * Passes the ad list returned for a request to the manager's shared AdLoader, together with the
 * activity that was resumed when the request was made; single ads delivered through onAdvert are
 * ignored.
 */
package com.ixneren.reader.ui.util;

import android.app.Activity;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

import java.util.ArrayList;

class AdvertLoadCallback implements AdManager.AdvertListCallback {
    final ActivityLifeManager manager;
    private final Activity activity;

    AdvertLoadCallback(ActivityLifeManager activityLifeManager, Activity activity) {
        this.manager = activityLifeManager;
        this.activity = activity;
    }

    @Override
    public void onAdvertList(ArrayList<AdvertData> arrayList) {
        // adLoader is non-null here because showTailAdIfNeeded creates it before making the
        // request.
        this.manager.adLoader.load(this.activity, arrayList, "GG-113");
    }

    @Override
    public void onAdvert(AdvertData advertData) {
    }
}
