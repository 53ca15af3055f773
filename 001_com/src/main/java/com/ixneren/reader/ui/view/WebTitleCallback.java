/*
 * Copies a web page's received title into the detail activity's title bar, keeping the current
 * title for empty titles and for any title containing "cx".
 */
package com.ixneren.reader.ui.view;

import android.text.TextUtils;

class WebTitleCallback extends WebViewCallbacks {
	final DetailWebViewActivity activity;

	WebTitleCallback(DetailWebViewActivity webViewActivity) {
	    this.activity = webViewActivity;
	}

	@Override
	public void onTitleReceived(String title) {
		if(!TextUtils.isEmpty(title) && !title.contains("cx")) {
			this.activity.titleBar.setTitle(title);
		}

	}
}
