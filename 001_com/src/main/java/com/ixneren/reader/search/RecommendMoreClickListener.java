/*
 * Forwards a tap on the recommendations "more" control to the adapter's item listener. It passes
 * the recommend holder as the item and RECOMMEND_MORE as the click type, then passes the tap to
 * the analytics tracker.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RecommendMoreClickListener implements View.OnClickListener {
    final SearchAdapter.SectionHolder holder;
    final SearchAdapter.RecommendHolder recommendHolder;

    RecommendMoreClickListener(SearchAdapter.SectionHolder holder, SearchAdapter.RecommendHolder recommendHolder) {
        this.holder = holder;
        this.recommendHolder = recommendHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Unlike the result and tag listeners, mListener is not null-checked here, so the adapter
        // must have one set before this listener can fire.
        holder.adapter.mListener.onItemClick(recommendHolder, SearchAdapter.ClickItemType.RECOMMEND_MORE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
