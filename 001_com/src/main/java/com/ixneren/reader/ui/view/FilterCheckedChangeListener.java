/*
 * Turns a radio check in the book store filter into either a sort type or a status type on the
 * filter view. It then reports all five current criteria (sort, type id, status, word count,
 * label) to the filter's listener. Every path ends in radio-group analytics tracking.
 */
package com.ixneren.reader.ui.view;

import android.widget.RadioGroup;

import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FilterCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
	final BookStoreFilterView filterView;

	FilterCheckedChangeListener(BookStoreFilterView view) {
	    filterView = view;
	}

	@SensorsDataInstrumented
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Without a listener the check is only tracked, so sortType and statusType stay unchanged
		// until one is set.
		if(this.filterView.checkedListener == null) {
			SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
			return;
		}

		// Sort buttons set sortType to 1–4 and status buttons set statusType to 0, 3 or 1. The
		// other field keeps its previous value, and an unmatched id changes neither but still
		// triggers the callback.
		if(checkedId == R.id.filter_hot) {
			filterView.sortType =1;}
		else if(checkedId == R.id.filter_newest) {
			filterView.sortType =2;}
		else if(checkedId == R.id.filter_book_new_update) {
			filterView.sortType =3;}
		else if(checkedId == R.id.filter_score) {
			filterView.sortType =4;}
		else if(checkedId == R.id.filter_all) {
			filterView.statusType =0;}
		else if(checkedId == R.id.filter_end) {
			filterView.statusType =3;}
		else if(checkedId== R.id.filter_serialization) {
			filterView.statusType =1;
		}

		filterView.checkedListener.onBookStoreChecked(filterView.sortType, filterView.typeId, filterView.statusType, filterView.wordCountType, filterView.allLabel);
		SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
	}
}
