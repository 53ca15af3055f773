/*
 * Collapses the search history when tapped: it logs a statistics event, asks SearchManager to hide
 * the history and clears the adapter's isShowAllHistory flag, then passes the tap to the analytics
 * tracker.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class HideHistoryClickListener implements View.OnClickListener {
    final SearchAdapter.SectionHolder holder;

    HideHistoryClickListener(SearchAdapter.SectionHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        StatisticsManager.getInstance().trackEvent("2021", "1-8");
        SearchManager.getInstance().hideHistory();
        // Resetting the adapter's flag keeps its own show-all state in step with the hidden
        // history.
        holder.adapter.isShowAllHistory = false;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
