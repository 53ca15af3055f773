/*
 * Handles the read-now button of the 1+3 section. It copies the BoardBookInfo fields into a new
 * ShelfBook, logs a book click and a button click under a fixed section label, and opens the
 * reader at the last page read. When the book id is null or not a number, nothing opens.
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

class OnePlusThreeReadClickListener implements View.OnClickListener{
    final OnePlusThreeViewBinder binder;
    final BoardBookInfo info;

    OnePlusThreeReadClickListener(OnePlusThreeViewBinder binder,BoardBookInfo info) {
        this.binder = binder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        long bookId = -1;
        try {
            bookId = Long.parseLong(info.getBookId());
        } catch (NumberFormatException e) {
            // Both kinds of parse failure are logged under the OnePlusThreeViewBinder tag and
            // leave bookId at -1, so the click is dropped.
            DebugLog.error("OnePlusThreeViewBinder", "format book id error:" + e);
        } catch (NullPointerException e) {
            DebugLog.error("OnePlusThreeViewBinder", "format book id error:" + e);
        }
        // An id that really is "-1" is treated the same as an unparsable one.
        if (bookId != -1) {
            ShelfBook shelfBook = new ShelfBook(bookId);
            shelfBook.setAuthorName(info.getAuthor());
            shelfBook.setBookName(info.getName());
            shelfBook.setBookImgUrl(info.getCover());
            shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
            shelfBook.setBookId(info.getBookId());
            shelfBook.setStatus(info.getStatus());
            shelfBook.setLastReadTime(System.currentTimeMillis());
            // Type_IxneRen is stored both as the ordinal in the int type field and as the enum
            // itself.
            shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
            EventTracker.getInstance().trackBookClick(shelfBook, "RecommendedPositonClick", info.getBoardName(), info.getBoardId() + "", "榜单1+3", binder.pageNamme, "TOREAD");
            EventTracker.getInstance().trackClick("boutique_button_click", "立即阅读", binder.pageNamme, "榜单1+3", "");
            // binder.mContext is cast to Activity, so a non-Activity context throws
            // ClassCastException here, after both events have already been logged.
            ReaderController.getInstance().openBookWithLastPage((Activity) binder.mContext, shelfBook, "精品页-" + binder.pageNamme);
        }
    }
}
