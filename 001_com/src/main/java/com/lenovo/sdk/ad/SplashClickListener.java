/*
 * Click handler for a splash view held in a SplashHolder. It cancels everything queued on the
 * holder's handler, reports an empty result to the skip helper's callback, dispatches event 114,
 * and then records the click for SensorsData tracking.
 */
package com.lenovo.sdk.ad;

import android.view.View;

import common.event.ad.util.EventHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SplashClickListener implements View.OnClickListener {

    public final SplashHolder holder;

    public SplashClickListener(SplashHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        if (holder.handler != null) {
            // Passing null removes every pending runnable and message, so no queued work on that
            // handler runs after the click.
            holder.handler.removeCallbacksAndMessages(null);
        }
        if (holder.skipHelper != null) {
            holder.skipHelper.callback.onResult("");
        }
        if (holder.listener != null) {
            EventHelper.dispatch(new AdEvent.AdEventBuilder(114), holder.adInfo, holder.listener);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
