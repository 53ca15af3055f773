/*
 * Handles the confirm button of a bookmark dialog: it closes the dialog, deletes the matching
 * bookmark through BookDbHelper, asks the fragment to reload that book's bookmarks, and reports
 * the click to analytics.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.app.Dialog;
import android.view.View;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDbHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookmarkDeleteClickListener implements View.OnClickListener {
    final BookMarkFragment fragment;
    final Dialog dialog;
    final ReaderRecordInfo bookmarkInfo;


    BookmarkDeleteClickListener(BookMarkFragment bookMarkFragment, Dialog dialog, ReaderRecordInfo recordInfo) {
        this.fragment = bookMarkFragment;
        this.dialog = dialog;
        this.bookmarkInfo = recordInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.dialog.dismiss();
        // The bookmark is keyed by book, volume, chapter and paragraph index, and the index is
        // passed as a string; for example, index 3 becomes "3".
        BookDbHelper.getInstance().deleteBookmark(this.bookmarkInfo.getBookId(), this.bookmarkInfo.getVolumeId(), this.bookmarkInfo.getChapterId(), this.bookmarkInfo.getParagraphIndex() + "");
        // The reload is requested after the delete call so that the list can drop the removed
        // entry.
        this.fragment.loadBookmarks(this.bookmarkInfo.getBookId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
