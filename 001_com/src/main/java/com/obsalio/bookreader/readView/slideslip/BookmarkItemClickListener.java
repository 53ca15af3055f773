/*
 * Opens the reader at a tapped bookmark. The tapped position indexes the fragment's bookmark list,
 * and that entry is handed to ReaderController. The tap is reported to analytics in every case.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.view.View;
import android.widget.AdapterView;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookMarkFragment fragment;

    BookmarkItemClickListener(BookMarkFragment bookMarkFragment) {
        this.fragment = bookMarkFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty list means there is nothing to open. The position is used directly as
        // the list index, so the adapter must show bookmarks in the same order as this list.
        if (this.fragment.bookmarks != null && this.fragment.bookmarks.size() > 0) {
            ReaderRecordInfo recordInfo = (ReaderRecordInfo) this.fragment.bookmarks.get(position);
            ReaderController.getInstance().startBookToMarks2(recordInfo);
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
