/*
 * Handles the read-now button of a style-3 book. It copies the BoardBookInfo fields into a new
 * ShelfBook, logs a book click and a button click under the adapter's TYPE, and opens the reader
 * at the last page read. When the book id is null or not a number, nothing happens at all.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.util.EventTracker;
import com.obsalio.bookreader.manager.external.ReaderController;

class NewBoardStyle3ReadClickListener implements View.OnClickListener {
    final NewBoardBooksStyle3Adapter adapter;
    final BoardBookInfo info;

    NewBoardStyle3ReadClickListener(NewBoardBooksStyle3Adapter adapter,BoardBookInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // -1 marks an id that could not be parsed, so an id that really is "-1" is skipped as
        // well.
        long bookId = -1;
        try {
            bookId = Long.parseLong(info.getBookId());
        } catch (NumberFormatException e) {
            // an unparsable id leaves bookId at -1
        } catch (NullPointerException e) {
            // a missing id leaves bookId at -1
        }
        if (bookId != -1) {
            ShelfBook shelfBook = new ShelfBook(bookId);
            shelfBook.setAuthorName(info.getAuthor());
            shelfBook.setBookName(info.getName());
            shelfBook.setBookImgUrl(info.getCover());
            // The book is tagged as Type_IxneRen twice: as the enum's ordinal in the int type
            // field and as the enum itself through setCustomBookType.
            shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
            shelfBook.setBookId(info.getBookId());
            shelfBook.setStatus(info.getStatus());
            shelfBook.setLastReadTime(System.currentTimeMillis());
            shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
            EventTracker.getInstance().trackBookClick(shelfBook, "RecommendedPositonClick", info.getBoardName(),
                    info.getBoardId() + "", adapter.TYPE, adapter.pageNamme, "TOREAD");
            EventTracker.getInstance().trackClick("boutique_button_click", "立即阅读", adapter.pageNamme, adapter.TYPE, "");
            // The context is cast to Activity. The source tag is a fixed prefix followed by the
            // adapter's page name.
            ReaderController.getInstance().openBookWithLastPage((Activity) adapter.mContext,
                    shelfBook, "精品页-" + adapter.pageNamme);
        }
    }
}
