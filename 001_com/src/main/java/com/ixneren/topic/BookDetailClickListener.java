/*
 * Opens the book detail screen for the book in a reply-detail header, then records a click event
 * for that book. The item's context is used for navigation, and the book id comes from the bound
 * CommentBooksBean.
 */
package com.ixneren.topic;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.util.EventTracker;

class BookDetailClickListener implements View.OnClickListener {
    final TopicReplyDetailActivity.BookCommentHeaderItem headerItem;
    final CommentBooksBean booksBean;

    BookDetailClickListener(TopicReplyDetailActivity.BookCommentHeaderItem item,
                            CommentBooksBean bean) {
        this.headerItem = item;
        this.booksBean = bean;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openBookDetail(headerItem.context,
                booksBean.getBookId(), "");
        // This ShelfBook holds only id, name and author and is used just for tracking; it is not
        // added to the shelf.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setBookId(booksBean.getBookId());
        shelfBook.setBookName(booksBean.getBookName());
        shelfBook.setAuthorName(booksBean.getAuthorName());
        EventTracker.getInstance().trackBookClick(shelfBook,
                "RecommendedPositonClick", "", "", "", "", "toDetails");
    }
}
