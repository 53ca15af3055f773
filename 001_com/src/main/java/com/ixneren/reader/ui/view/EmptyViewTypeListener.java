/*
 * Retries chapter loading when the empty view is tapped, whatever its type. It shows the content
 * view's progress bar first, if one exists, then calls loadChapters.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class EmptyViewTypeListener implements EmptyView.OnEmptyViewClickListener {
	final ChapterContentView contentView;

	EmptyViewTypeListener(ChapterContentView view) {
	    contentView = view;
	}

	@Override
	public void onEmptyViewClick(EmptyView.EmptyViewType type) {
		// The progress bar may be null, so it is shown only when present.
		if(contentView.progressBar != null) {
			contentView.progressBar.setVisibility(View.VISIBLE);
		}
		contentView.loadChapters();
	}
}
