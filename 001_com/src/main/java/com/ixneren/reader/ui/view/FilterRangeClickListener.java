/*
 * Handles taps on the word-count filter buttons, whose Integer tag is the word-count type. Picking
 * a new value unchecks the old button, stores the tag in the filter view and, when a listener
 * exists, reports all current criteria to it.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FilterRangeClickListener implements View.OnClickListener {
	final BookStoreFilterView filterView;

	FilterRangeClickListener(BookStoreFilterView view) {
	    filterView = view;
	}

	@SensorsDataInstrumented
	public void onClick(View view) {
		// Views without an Integer tag are ignored apart from click tracking.
		if(!(view.getTag() instanceof Integer)) {

		} else {
			int tag = (int)view.getTag();
			// Tapping the selected button again re-checks it, so the selection cannot be cleared
			// and no callback fires.
			if(tag == this.filterView.wordCountType) {
				this.filterView.setWordCountButtonChecked(this.filterView.wordCountType, true);

			} else {
				this.filterView.setWordCountButtonChecked(this.filterView.wordCountType, false);
				this.filterView.wordCountType = tag;

				if(this.filterView.checkedListener != null) {
					this.filterView.checkedListener.onBookStoreChecked(this.filterView.sortType, this.filterView.typeId, this.filterView.statusType, this.filterView.wordCountType, this.filterView.allLabel);
				}

			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
