/*
 * Starts shelf manage mode from a long press, but only when the shelf is not already selecting and
 * its context is a FrameActivity. The book is added to the shared selection at most once, then
 * startSelectOperate takes over.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.ShelfSelectUtil;

/**
 * Long press on a shelf book: the shelf goes into select (manage) mode with this book picked.
 */
class BookItemLongClickListener implements View.OnLongClickListener {
    final ShelfBook book;
    final ShelfBooksGridAdatper.BookViewHolder holder;

    BookItemLongClickListener(ShelfBooksGridAdatper.BookViewHolder bookViewHolder, ShelfBook book) {
        this.holder = bookViewHolder;
        this.book = book;
    }

    @Override
    public boolean onLongClick(View view) {
        ShelfBooksGridAdatper adapter = holder.adapter;
        if (adapter.mIsSelectMode || !(adapter.mContext instanceof FrameActivity)) {
            // Returning false leaves the press unconsumed.
            return false;
        }
        if (!ShelfSelectUtil.isSelected(book)) {
            ShelfSelectUtil.selectedBooks.add(book);
        }
        ((FrameActivity) adapter.mContext).startSelectOperate();
        return true;
    }
}
