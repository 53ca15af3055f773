/*
 * Switches the side panel to the bookmark tab when its title is clicked: it animates the indicator
 * into bookmark mode, then moves the ViewPager to page 1, which holds the bookmark fragment.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookmarkTabClickListener implements View.OnClickListener {
    final TabIndicatorController indicator;

    BookmarkTabClickListener(TabIndicatorController indicatorController) {
        this.indicator = indicatorController;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // If the bookmark tab is already active, nothing moves; the click is still reported,
        // because both exit paths track it.
        if (this.indicator.mode == TabIndicatorController.MODE_BOOKMARK) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        this.indicator.switchMode(TabIndicatorController.MODE_BOOKMARK);
        //当在目录那一页的时候，点击书签会跳转到书签页
        if (this.indicator.pager != null) {
            this.indicator.pager.setCurrentItem(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
