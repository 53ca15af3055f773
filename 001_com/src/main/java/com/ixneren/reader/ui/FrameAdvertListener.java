/*
 * Reads the ad config list on the main frame. When the first entry is visible and has ad id
 * "GG-117", the app-wide ad show flag is set to true; single-ad callbacks are ignored.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.GlobalApp;

import java.util.ArrayList;

class FrameAdvertListener implements AdManager.AdvertListCallback {
    final FrameActivity activity;

    FrameAdvertListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdvert(AdvertData advertData) {

    }

    @Override
    public void onAdvertList(ArrayList<AdvertData> advertDatas) {
        // Null or empty lists return early, only the first entry is checked, and nothing here sets
        // the flag back to false.
        if (advertDatas == null || advertDatas.size() == 0) {

            return;
        }
        if (advertDatas.get(0).isVisiable() && TextUtils.equals(advertDatas.get(0).getAdvId(), "GG-117")) {
            GlobalApp.getInstance().setAdShowFlag(true);
        }
    }
}
