/*
 * Click handler that hides the helper's clickView and starts a reward video through the
 * RewardVideoView singleton for the helper's activity. It passes a RewardVideoCallback that
 * reaches back to this listener for the helper and advert.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.RewardVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RewardVideoDetailClickListener implements View.OnClickListener {

    final InsertAdHelper owner;
    final AdvertData advert;

    RewardVideoDetailClickListener(InsertAdHelper helper, AdvertData advert) {
        this.owner = helper;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (owner.clickView != null) {
            owner.clickView.setVisibility(View.GONE);
        }
        // Passing this listener to the callback lets onReward read owner and advert when it fires.
        RewardVideoView.getInstance(owner.activity).showRewardVideo("GG-117",
                RewardVideoView.RewardTypeEnum.TT_JH_ZT,
                new RewardVideoCallback(this), "GG-117");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
