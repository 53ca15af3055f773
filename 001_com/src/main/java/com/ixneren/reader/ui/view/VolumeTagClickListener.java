/*
 * Moves the volume-and-bookmark pager to the page index stored as an Integer tag on the clicked
 * volume tag, then records the click for analytics.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VolumeTagClickListener implements View.OnClickListener {
	final VolumeAndMarkView volumeView;

	VolumeTagClickListener(VolumeAndMarkView view) {
	    volumeView = view;
	}

	@SensorsDataInstrumented
	public void onClick(View view) {
		// A missing tag fails the unboxing with a NullPointerException, so each tag view needs its
		// Integer tag.
		this.volumeView.viewPager.setCurrentItem(((Integer)view.getTag()).intValue());

		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
