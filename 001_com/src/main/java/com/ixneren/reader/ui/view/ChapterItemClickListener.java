/*
 * Opens the reader at the tapped chapter of the content view's shelf book, with the
 * "contents_page" source. The list's headers are skipped when picking the adapter item. Any other
 * item shows a retry toast, and every tap is reported to the analytics list tracker.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    final ChapterContentView contentView;

    ChapterItemClickListener(ChapterContentView contentView) {
        this.contentView = contentView;
    }

	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// ListView positions include header rows, so the header count is subtracted to get the
		// adapter index. With one header, a tap at position 3 reads adapter item 2.
		Object item = this.contentView.chapterAdapter.getItem(position - this.contentView.chapterListView.getHeaderViewsCount());
		if(item instanceof Chapter) {
		    //open book
            ReaderController.getInstance().openBook((Activity) this.contentView.getContext(),
                    this.contentView.shelfBook, ((Chapter) item).getId(), "contents_page");
        } else {
			// Reached when the adapter holds something other than a Chapter at that index.
			ToastHelper.showShort(R.string.txt_choose_chapter_again);
		}

		SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
	}
}
