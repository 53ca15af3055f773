/*
 * Handles a tap on the add button for a book shown in a reply-detail header. It builds a ShelfBook
 * from the comment's book data, records the add, hands the book to ShelfManager, disables the
 * button, shows a toast with the book name and sends the new entry through MessageCenter.
 */
package com.ixneren.topic;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;

class BookAddToShelfListener implements View.OnClickListener {
    final TopicReplyDetailActivity.BookCommentHeaderItem headerItem;
    final CommentBooksBean booksBean;
    final TextView addButton;

    BookAddToShelfListener(TopicReplyDetailActivity.BookCommentHeaderItem item,
                           CommentBooksBean bean,
                           TextView button) {
        this.headerItem = item;
        this.booksBean = bean;
        this.addButton = button;
    }

    @Override
    public void onClick(View v) {
        ShelfBook book = new ShelfBook();
        book.setAuthorName(booksBean.getAuthorName());
        book.setBookName(booksBean.getBookName());
        book.setBookImgUrl(booksBean.getBookImgUrl());
        // Book type is set twice, as the enum ordinal for the int field and as the enum for the
        // custom type, and both must name the same value.
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        book.setBookId(booksBean.getBookId());
        // The add time is stored as the last read time.
        book.setLastReadTime(System.currentTimeMillis());
        book.setCustomBookType(IBook.BookType.Type_IxneRen);
        book.setStatus(booksBean.getStatus());
        EventTracker.getInstance()
                .trackAddToShelf(book, "", "", "", "", "toDetails");
        ShelfManager.getInstance().addBook(book, "topic_detail_top");
        // Disabling the button keeps a second tap from adding the same book again from this view.
        addButton.setEnabled(false);
        addButton.setText("");
        ToastHelper.showMessage("" + booksBean.getBookName() + "》已加入书架");
        // Receivers of code 519 get the added ShelfBook in obj, with arg1 set to 0.
        Message msg = new Message();
        msg.what = 519;
        msg.arg1 = 0;
        msg.obj = book;
        MessageCenter.sendMessage(msg);
    }
}
