package com.ixneren.welfare.activity;

import android.view.View;

import com.ixneren.ads.view.RewardVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A signed day of the cycle whose video reward is still open: plays a reward video, after which
 * that day's reward is claimed.
 */
class DayRewardClickListener implements View.OnClickListener {
    final SignInDetailActivity activity;
    final int day;

    DayRewardClickListener(SignInDetailActivity activity, int day) {
        this.activity = activity;
        this.day = day;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        RewardVideoView.getInstance(activity).showRewardVideo(WelfAreFragment.VIDEO_AD_ID,
                RewardVideoView.RewardTypeEnum.FIRST_REWARD_POP, new DayVideoRewardListener(this, day), "签到");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
