/*
 * Callback that waits for a reading record to load, then hands it to the reader controller's
 * saveReadProgress together with the book id given at construction. Records that are null or lack
 * a chapter id are ignored.
 */
package com.obsalio.bookreader.utils;

import android.text.TextUtils;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDbHelper.RecordQueryCallback;

final class BookRecordSaver implements RecordQueryCallback {

    final String bookId;

    BookRecordSaver(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void onRecordLoaded(ReaderRecordInfo readerRecordInfo) {
        if (readerRecordInfo != null && !TextUtils.isEmpty(readerRecordInfo.getChapterId())) {
            ReadApplication.getReaderController().saveReadProgress(readerRecordInfo, this.bookId);
        }
    }
}
