/*
 * Handles taps on the category buttons, whose Integer tag is the type id. A new choice unchecks
 * the previous button and stores the id together with the button's trimmed text as allLabel. It
 * then reports all current criteria to the listener, if one is set.
 */
package com.ixneren.reader.ui.view;

import android.view.View;
import android.widget.RadioButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FilterSortClickListener implements View.OnClickListener {
	final BookStoreFilterView filterView;

	FilterSortClickListener(BookStoreFilterView view) {
	    filterView = view;
	}

	@SensorsDataInstrumented
	public void onClick(View view) {
		if(!(view.getTag() instanceof Integer)) {

		} else {
			int tag = (int)view.getTag();
			// Re-tapping the current type keeps it checked and sends no callback.
			if(tag == this.filterView.typeId) {
				this.filterView.setTypeButtonChecked(this.filterView.typeId, true);

			} else {
				this.filterView.setTypeButtonChecked(this.filterView.typeId, false);
				this.filterView.typeId = tag;
				// The cast requires the tagged view to be a RadioButton; its label travels to the
				// listener alongside the id.
				this.filterView.allLabel = ((RadioButton)view).getText().toString().trim();
				if(this.filterView.checkedListener != null) {
					this.filterView.checkedListener.onBookStoreChecked(this.filterView.sortType, this.filterView.typeId, this.filterView.statusType, this.filterView.wordCountType, this.filterView.allLabel);
				}

			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
