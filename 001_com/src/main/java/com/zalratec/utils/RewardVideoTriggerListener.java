/*
 * Click handler that starts a reward video through the RewardVideoView singleton for the helper's
 * activity. Unlike RewardVideoDetailClickListener, it leaves clickView visible and passes "GG-31"
 * as the first code.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.RewardVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RewardVideoTriggerListener implements View.OnClickListener {

    final InsertAdHelper owner;
    final AdvertData advert;

    RewardVideoTriggerListener(InsertAdHelper helper, AdvertData advert) {
        this.owner = helper;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The RewardVideoAdCallback keeps this listener so that its onReward can pay the advert's
        // click prize through the owner.
        RewardVideoView.getInstance(owner.activity).showRewardVideo("GG-31", RewardVideoView.RewardTypeEnum.TT_JH_ZT,
                new RewardVideoAdCallback(this), "GG-117");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
