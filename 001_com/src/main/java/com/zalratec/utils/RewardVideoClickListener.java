/*
 * Click handler that starts a reward video with fixed position and type values. It passes a
 * RewardVideoListener that reads this listener's banner and advert, then asks the banner to load
 * again with 2000L and records the view click for analytics.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.RewardVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RewardVideoClickListener implements View.OnClickListener {

        final AdBannerUtil banner;
        final AdvertData advert;

        RewardVideoClickListener(AdBannerUtil banner, AdvertData advert) {
            this.banner = banner;
            this.advert = advert;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // RewardVideoListener reaches banner and advert through this instance, and both are
            // set in the constructor.
            RewardVideoView.getInstance(banner.mActivity).showRewardVideo("GG-117",
                    RewardVideoView.RewardTypeEnum.TT_JH_ZT, new RewardVideoListener(RewardVideoClickListener.this), "GG-117");
            // The reload is requested as soon as showRewardVideo returns, without waiting for any
            // video callback.
            banner.doLoadAd(2 * 1000L);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
