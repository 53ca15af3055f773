/*
 * Handles the read button on a book detail's shelf row. If the book has no shelf entry yet, it
 * builds a ShelfBook from the detail data. It then opens the chapter reader and logs a statistics
 * event for that book. The entry is stored on the activity, so later clicks reuse it instead of
 * rebuilding it.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.common.libraries.log.DebugLog;

class ShelfAddClickListener implements View.OnClickListener {
    final BookDetailActivity.BookDetailAdapter.BookDetailShelfHolder owner;

    ShelfAddClickListener(BookDetailActivity.BookDetailAdapter.BookDetailShelfHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Build a shelf entry from the book detail when none exists yet
        if (owner.adapter.activity.mShelfBook == null && owner.adapter.activity.mBook != null) {
            // -1 marks that no valid id was parsed. It remains when the id text is not a decimal
            // long, such as "abc", and then no entry is built.
            long bookId = -1;
            try {
                bookId = Long.parseLong(owner.adapter.activity.mBook.getBookId());
            } catch (NumberFormatException e) {
                DebugLog.error(BookDetailActivity.TAG, "format book id error:" + e);
            } catch (NullPointerException e) {
                DebugLog.error(BookDetailActivity.TAG, "format book id error:" + e);
            }
            // Without a numeric id no ShelfBook is created, so mShelfBook can still be null when
            // the reader is opened below.
            if (bookId != -1) {
                owner.adapter.activity.mShelfBook = new ShelfBook(bookId);
                owner.adapter.activity.mShelfBook.setAuthorName(owner.adapter.activity.mBook.getAuthor());
                owner.adapter.activity.mShelfBook.setBookName(owner.adapter.activity.mBook.getName());
                owner.adapter.activity.mShelfBook.setBookImgUrl(owner.adapter.activity.mBook.getCover());
                // The enum's ordinal is what gets stored, so reordering the IBook.BookType
                // constants changes this value.
                owner.adapter.activity.mShelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                owner.adapter.activity.mShelfBook.setBookId(owner.adapter.activity.mBook.getBookId());
            }
        }
        IntentNavigator.openChapterContent(owner.adapter.activity, owner.adapter.activity.mShelfBook);
        // The event is logged only when a shelf entry exists, because its book id keys the event.
        if (owner.adapter.activity.mShelfBook != null) {
            StatisticsManager.getInstance().logEvent(owner.adapter.activity.mShelfBook.getBookId(), "2202", "1-1");
        }
    }


}
