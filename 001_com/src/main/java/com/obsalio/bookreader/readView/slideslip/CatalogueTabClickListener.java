/*
 * Switches the side panel to the catalogue tab when its title is clicked. Unless the catalogue tab
 * is already active, it animates the indicator into catalogue mode and moves the ViewPager to page
 * 0, where the catalogue fragment sits.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CatalogueTabClickListener implements View.OnClickListener {
    final TabIndicatorController indicator;

    CatalogueTabClickListener(TabIndicatorController indicatorController) {
        this.indicator = indicatorController;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicking the tab that is already active only records the click.
        if (this.indicator.mode == TabIndicatorController.MODE_CATALOGUE) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        this.indicator.switchMode(TabIndicatorController.MODE_CATALOGUE);
        if (this.indicator.pager != null) {
            this.indicator.pager.setCurrentItem(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
