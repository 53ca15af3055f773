/*
 * Read-button handler for a row of VeritalSingleBookViewBinder that opens the book straight in the
 * reader. It parses the book id, builds a ShelfBook from the book info with the last read time set
 * to now, and sends a click event and a button event. It then asks ReaderController to open the
 * book at its last page. If the id can't be parsed, only the SDK view-click report happens.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.util.EventTracker;
import com.common.libraries.log.DebugLog;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VerticalSingleBookReadClickListener implements View.OnClickListener {
    final VeritalSingleBookViewBinder binder;
    final BoardBookInfo bookInfo;

    VerticalSingleBookReadClickListener(VeritalSingleBookViewBinder binder, BoardBookInfo bookInfo) {

        this.binder = binder;
        this.bookInfo = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // -1 marks an id that failed to parse. A null id (NullPointerException) or a non-numeric
        // id (NumberFormatException) is logged, and the reader is then not opened.
        long bookId = -1;
        try {
            bookId = Long.parseLong(bookInfo.getBookId());
        } catch (NumberFormatException e) {
            DebugLog.e("VeritalSingleBookViewBinder", "format book id error:" +
                e);
        } catch (NullPointerException e) {
            DebugLog.e("VeritalSingleBookViewBinder", "format book id error:" +
                e);
        }
        if (bookId != -1) {
            // Creates the shelf entry from the parsed id; the string id is also set on it below.
            ShelfBook book = new ShelfBook(bookId);
            book.setAuthorName(bookInfo.getAuthor());
            book.setBookName(bookInfo.getName());
            book.setBookImgUrl(bookInfo.getCover());
            // The book is typed as IxneRen both by ordinal and as the custom type.
            book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
            book.setBookId(bookInfo.getBookId());
            book.setStatus(bookInfo.getStatus());
            // Stamped with the current time, so the book counts as just read.
            book.setLastReadTime(System.currentTimeMillis());
            book.setCustomBookType(IBook.BookType.Type_IxneRen);
            //点击上报
            EventTracker.getInstance().trackBookEvent(book, "RecommendedPositonClick", bookInfo.getBoardName(), bookInfo
                .getBoardId() + "", "竖版全图", binder.pageNamme, "TOREAD");
            EventTracker.getInstance().trackEvent("boutique_button_click", "立即阅读", binder.pageNamme, "竖版全图",
                "");
            // The context is cast to Activity, so the binder must be built with an Activity
            // context or this throws ClassCastException. The source string prefixes the page name.
            ReaderController.getInstance().openBookWithLastPage((Activity) binder.mContext, book, "精品页-" + binder
                .pageNamme);
        }
        // Runs whether or not the id parsed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
