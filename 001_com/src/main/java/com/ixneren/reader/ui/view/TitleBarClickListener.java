/*
 * Connects the web detail screen's title bar to its activity: the back action runs the activity's
 * normal back handling, and menu index 0 opens the default frame.
 */
package com.ixneren.reader.ui.view;

import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.widget.TitleBarView;

class TitleBarClickListener extends TitleBarView.TitleBarListener {
	final DetailWebViewActivity activity;

	TitleBarClickListener(DetailWebViewActivity webViewActivity) {
	    this.activity = webViewActivity;
	}

	@Override
	public void onMenuSelected(int menuIndex) {
		// Menu indexes other than 0 are ignored.
		if(menuIndex == 0) {
			IntentNavigator.openDefaultFrame(this.activity);
		}

	}

	@Override
	public void onBack() {
		this.activity.onBackPressed();
	}
}
