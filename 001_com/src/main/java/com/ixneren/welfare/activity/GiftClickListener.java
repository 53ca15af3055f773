/*
 * Click handler for one gift entry on the sign-in detail screen. It first logs a "get_gift" event
 * tagged with the entry's sign-in day count. It then asks the activity's presenter to claim that
 * reward for the current cycle, passing the reward id, the day count and the entry's list
 * position.
 */
package com.ixneren.welfare.activity;

import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.welfare.entity.RewardInfo;
import com.ixneren.welfare.mvp.presenter.SignInPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class GiftClickListener implements View.OnClickListener {
    final RewardInfo info;
    final int position;
    final SignInDetailActivity activity;


    GiftClickListener(SignInDetailActivity activity, RewardInfo info, int position) {
        this.activity = activity;
        this.info = info;
        this.position = position;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        EventTracker.getInstance().trackEvent("get_gift", String.valueOf(info.getSignInDays()));
        ((SignInPresenter) activity.mPresenter).getSignInRewards
                (activity.mCycleNo, info.getRewardId(), info.getSignInDays(), position);
        // The click is reported to the analytics helper only after the claim request has been
        // sent.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
