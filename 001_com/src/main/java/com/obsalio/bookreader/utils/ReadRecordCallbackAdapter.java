/*
 * Forwards each record from the database helper's query callback to the record helper's load
 * callback, unchanged and on the calling thread.
 */
package com.obsalio.bookreader.utils;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDbHelper;

/**
 * Hands a record loaded by BookDbHelper on to a ReadRecordHelper.RecordLoadCallback.
 */
final class ReadRecordCallbackAdapter implements BookDbHelper.RecordQueryCallback {

    /**
     * Must not be null, since onRecordLoaded calls it without a check.
     */
    final ReadRecordHelper.RecordLoadCallback callback;

    ReadRecordCallbackAdapter(ReadRecordHelper.RecordLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRecordLoaded(ReaderRecordInfo readerRecordInfo) {
        callback.onRecordLoaded(readerRecordInfo);
    }
}
