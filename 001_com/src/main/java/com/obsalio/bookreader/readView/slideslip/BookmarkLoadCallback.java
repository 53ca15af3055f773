/*
 * Receives the bookmark list loaded through BookDbHelper and passes it unchanged to the fragment's
 * showBookmarks for display.
 */
package com.obsalio.bookreader.readView.slideslip;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDbHelper;

import java.util.List;

class BookmarkLoadCallback extends BookDbHelper.BookmarkListCallback {
    final BookMarkFragment fragment;

    BookmarkLoadCallback(BookMarkFragment bookMarkFragment) {
        this.fragment = bookMarkFragment;
    }

    @Override
    protected void onBookmarksLoaded(List<ReaderRecordInfo> ts) {
        this.fragment.showBookmarks(ts);
    }
}
