/*
 * Handles a tap on a shelf book cell. In select mode it toggles the book in the shared
 * ShelfSelectUtil.selectedBooks list and redraws only that cell; otherwise it hands the book to
 * BookOpener with the adapter's context. The mode and context are read from the adapter through
 * the holder at tap time, so a cell bound before a mode switch still follows the current mode.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.util.ShelfSelectUtil;
import com.ixneren.readerapi.content.BookOpener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Tap on a shelf book: in select mode it picks or unpicks the book, otherwise the reader opens it
 * at its last read position.
 */
class BookItemClickListener implements View.OnClickListener {
    final ShelfBook book;
    final ShelfBooksGridAdatper.BookViewHolder holder;

    BookItemClickListener(ShelfBooksGridAdatper.BookViewHolder bookViewHolder, ShelfBook book) {
        this.holder = bookViewHolder;
        this.book = book;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        ShelfBooksGridAdatper adapter = holder.adapter;
        if (adapter.mIsSelectMode) {
            if (ShelfSelectUtil.isSelected(book)) {
                // Goes backwards and matches by book id, so every entry for this book is removed,
                // including copies held as different ShelfBook objects. Removing from the end
                // keeps unvisited indexes valid: with matches at 1 and 3, index 3 goes first, then
                // index 1.
                for (int i = ShelfSelectUtil.selectedBooks.size() - 1; i >= 0; i--) {
                    if (book.getBookId().equals(ShelfSelectUtil.selectedBooks.get(i).getBookId())) {
                        ShelfSelectUtil.selectedBooks.remove(i);
                    }
                }
            } else {
                ShelfSelectUtil.selectedBooks.add(book);
            }
            // Redraws only this cell, so its selected look follows the list change.
            adapter.notifyItemChanged(holder.getAdapterPosition());
        } else if (adapter.mContext != null) {
            BookOpener.open(adapter.mContext, book);
        }
        // Tracking runs on both paths, including a tap ignored because the context is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
