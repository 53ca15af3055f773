/*
 * Opens the GG-117 reward video when the banner's reward view is clicked inside ReaderActivity. It
 * reports a GG-87 statistic, takes the cached GG-117 advert list from AdManager, and shows it
 * through a RewardVideoView prepared as a first-reward pop with EmptyAdListener, so no callback
 * acts on the outcome. The click is tracked whatever the context.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

class RewardVideoClickListener implements View.OnClickListener {
    final ReaderBannerView bannerView;

    RewardVideoClickListener(ReaderBannerView readerBannerView) {
        this.bannerView = readerBannerView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (this.bannerView.getContext() != null && (this.bannerView.getContext() instanceof ReaderActivity)) {
            StatisticsManager.getInstance().report("GG-87", "2538", "2-1");
            ArrayList<AdvertData> arrayList = AdManager.adListCache.get("GG-117");
            RewardVideoView.getInstance(this.bannerView.context).prepare("GG-117", RewardVideoView.RewardTypeEnum.FIRST_REWARD_POP, new EmptyAdListener(this)).show(arrayList);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
