/*
 * Handles a tap on the rankings category list. A newly chosen category is logged, stored,
 * highlighted and used to reload the book list from RankingsManager. The classification panel is
 * closed in every case.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import data.core.book.controller.RankingsManager;

class RankingsItemClickListener implements AdapterView.OnItemClickListener {
    final RankingsFragment rankingsFragment;

    RankingsItemClickListener(RankingsFragment rankingsFragment) {
        this.rankingsFragment = rankingsFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // The adapter's items are expected to be category strings, so the cast fails for any other
        // type.
        String item = (String) this.rankingsFragment.categoryAdapter.getItem(position);
        // Tapping the already selected category skips logging and reloading but still hides the
        // panel.
        if (!TextUtils.equals(item, this.rankingsFragment.selectedCategory)) {
            StatisticsManager.getInstance().logItemEvent("", "2026", "", item);
            this.rankingsFragment.selectedCategory = item;
            this.rankingsFragment.categoryAdapter.setSelected(this.rankingsFragment.selectedCategory);
            this.rankingsFragment.bookAdapter.setItems(RankingsManager.getInstance().getRankingsByCategory(this.rankingsFragment.selectedCategory));
            // The book list returns to the top so the new category starts at its first entry.
            this.rankingsFragment.recyclerView.scrollToPosition(0);
        }
        this.rankingsFragment.hideClassificationPanel();
        // Reports the click to the SensorsData auto-track helper, paired with the
        // SensorsDataInstrumented annotation on this method.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
