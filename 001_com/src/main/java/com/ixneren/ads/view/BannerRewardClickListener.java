/*
 * Click handler for the banner's reward entry. When the banner sits inside a ReaderActivity, it
 * logs a statistics event, reads the cached ads for slot GG-117 from AdManager and shows them in
 * the shared RewardVideoView. The click is passed to Sensors tracking whether or not the ad was
 * shown.
 */
package com.ixneren.ads.view;

import android.view.View;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

class BannerRewardClickListener implements View.OnClickListener {
    final AdvtisementBannerView bannerView;

    BannerRewardClickListener(AdvtisementBannerView view) {
        this.bannerView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (bannerView.getContext() != null && bannerView.getContext() instanceof ReaderActivity) {
            StatisticsManager.getInstance().logEvent("GG-87", "2538", "2-1");
            ArrayList<AdvertData> advertDatas = AdManager.adListCache.get("GG-117");
            // EmptyVideoAdListener ignores every callback, so nothing here reacts to how the video
            // ends.
            RewardVideoView.getInstance(bannerView.getContext()).prepare("GG-117", RewardVideoView.RewardTypeEnum.FIRST_REWARD_POP, new EmptyVideoAdListener(this)).show(advertDatas);
        }
        // Runs outside the context check, so clicks outside ReaderActivity are tracked too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
