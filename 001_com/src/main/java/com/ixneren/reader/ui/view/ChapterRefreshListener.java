/*
 * Bridges the swipe-to-refresh gesture to the content view, calling refreshChapters on each pull.
 */
package com.ixneren.reader.ui.view;

import android.support.v4.widget.SwipeRefreshLayout;

class ChapterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ChapterContentView contentView;

	ChapterRefreshListener(ChapterContentView view) {
	    contentView = view;
	}
	public void onRefresh() {
		contentView.refreshChapters();
	}
}
