/*
 * Clears the saved search history through the SearchManager singleton when tapped, after logging a
 * statistics event, then passes the tap to the analytics auto-tracker.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchAdapter.SectionHolder holder;

    ClearHistoryClickListener(SearchAdapter.SectionHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        StatisticsManager.getInstance().trackEvent("2021", "1-6");
        // Nothing on the holder or adapter changes here, unlike the hide listener, which also
        // resets isShowAllHistory.
        SearchManager.getInstance().clearHistory();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
