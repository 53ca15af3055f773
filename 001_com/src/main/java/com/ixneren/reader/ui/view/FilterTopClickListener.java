/*
 * Routes clicks from the filter view's top layout to setState(3); clicks from any other view are
 * only passed to the analytics tracker.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FilterTopClickListener implements View.OnClickListener {
	final BookStoreFilterView filterView;

	FilterTopClickListener(BookStoreFilterView view) {
	    filterView = view;
	}

	@SensorsDataInstrumented
	public void onClick(View view) {
		if(view.getId() == R.id.layout_top) {
			this.filterView.setState(3);}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
