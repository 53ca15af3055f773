/*
 * Binds one tab header to its page: a click smooth-scrolls the indicator's pager to the index
 * fixed when the listener was built, then records the click for analytics.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TabClickListener implements View.OnClickListener {
	final TabIndicateViewPage pageView;
	final int index;

	TabClickListener(TabIndicateViewPage page, int position) {
	    this.pageView = page;
	    this.index = position;
	}

	@SensorsDataInstrumented
	public void onClick(View view) {
		// The true flag animates the move instead of jumping.
		pageView.viewPager.setCurrentItem(this.index, true);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
