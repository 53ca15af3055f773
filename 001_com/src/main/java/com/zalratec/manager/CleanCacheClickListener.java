/*
 * On click, prepares a reward video for the manager's ad position with the clean-book-cache reward
 * type. It shows the video with the manager's stored adData and attaches a
 * CleanCacheRewardCallback, which reads cleanedSize from this listener for its success toast. It
 * then reports the click to Sensors Data auto-tracking.
 */
package com.zalratec.manager;

import android.view.View;

import com.ixneren.ads.view.RewardVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CleanCacheClickListener implements View.OnClickListener {
    final ChapterCleanBookCacheManager manager;
    final String cleanedSize;

    CleanCacheClickListener(ChapterCleanBookCacheManager manager, String cleanedSize) {
        this.manager = manager;
        this.cleanedSize = cleanedSize;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        RewardVideoView.getInstance(manager.context).prepare(manager.adPositionId, RewardVideoView.RewardTypeEnum.CLEAN_BOOK_CACHE, new CleanCacheRewardCallback(this)).show(manager.adData);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
