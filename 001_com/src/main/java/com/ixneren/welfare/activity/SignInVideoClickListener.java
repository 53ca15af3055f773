package com.ixneren.welfare.activity;

import android.view.View;

import com.ixneren.ads.view.RewardVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "看视频领金币" of the sign-in page (and of its sign-in popup): plays a reward video, after which
 * the sign-in video reward is claimed.
 */
class SignInVideoClickListener implements View.OnClickListener {
    final SignInDetailActivity activity;

    SignInVideoClickListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    void showVideo() {
        RewardVideoView.getInstance(activity).showRewardVideo(WelfAreFragment.VIDEO_AD_ID,
                RewardVideoView.RewardTypeEnum.FIRST_REWARD_POP, new VideoRewardListener(this), "签到");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        showVideo();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
