package com.ixneren.topic;

import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBooksBean;

/**
 * The "删除" button of a chosen book: asks the item's delete callback to remove the book.
 */
class BookItemDeleteListener implements View.OnClickListener {
    final TopPublishActivity.BookCommentListItem item;
    final CommentBooksBean book;

    BookItemDeleteListener(TopPublishActivity.BookCommentListItem item, CommentBooksBean book) {
        this.item = item;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        if (item.onDeletBook != null) {
            item.onDeletBook.onDelete(book);
        }
    }
}
