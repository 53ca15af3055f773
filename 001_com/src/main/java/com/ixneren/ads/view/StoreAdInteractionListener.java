/*
 * Listens for show and click events on one store board advert. A show is reported at most once per
 * ad id, using the shared exposure callback to remember which ids were already seen. A click is
 * reported with the host Activity when there is one, then passed to the view's click listener
 * along with the clicked view. Last, the click is handed to the analytics auto-tracker.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.comm.advert.AdShowClickListener;
import com.common.libraries.log.DebugLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class StoreAdInteractionListener implements AdShowClickListener {
  final StoreAdView view;
  final BoardAdInfo info;
  final AdvertData advert;
  final StoreAdView.AdExposureCallback listener;

  StoreAdInteractionListener(StoreAdView view, BoardAdInfo adInfo, AdvertData advert, StoreAdView.AdExposureCallback mListener) {
    this.view = view;
    this.info = adInfo;
    this.advert = advert;
    this.listener = mListener;
  }

  @Override
  public void onAdShow() {
    DebugLog.debug(StoreAdView.getLogTag(),"onAdShow_展示广告");
    // Repeated show callbacks for the same id are dropped, so exposure counts once.
    if (!listener.isExposed(info.getAdvId())) {
      listener.markExposed(info.getAdvId());
      AdvertTracker.reportExposure((Context) null, info.getAdvId(), advert);
    }

  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    DebugLog.debug(StoreAdView.getLogTag(),"onAdClicked_广告被点击");
    AdvertTracker.reportClick(view.getContext() instanceof Activity ? (Activity) view.getContext() : null, info.getAdvId(), advert);
    if (view.adClickListener != null) {
      view.adClickListener.onAdClicked(v, info.getAdvId());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

}
