/*
 * Forwards a click to the ExpressAdListener as a URL click carrying the CPU data's app privacy
 * URL, then reports the click to Sensors Data.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import ad.loader.cysanor.ExpressAdListener;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CpuPrivacyWebClickListener implements View.OnClickListener {

	final CpuAdRenderer renderer;
	final ExpressAdListener adListener;
	final IBasicCPUData data;
	CpuPrivacyWebClickListener(CpuAdRenderer renderer, ExpressAdListener adListener, IBasicCPUData data) {
		this.renderer = renderer;
		this.adListener = adListener;
		this.data = data;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// Nothing is cached: the privacy URL is read from the data object at click time and
		// reaches the listener unchecked.
		this.adListener.onUrlClick(this.data.getAppPrivacyUrl());
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
