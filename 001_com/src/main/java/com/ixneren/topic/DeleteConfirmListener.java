package com.ixneren.topic;

import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.topic.view.DeletRecommendBookPopup;

/**
 * Confirmed removal of a chosen book: it leaves both lists of the publish screen (ids and books
 * stay aligned) and the list redraws.
 */
class DeleteConfirmListener implements DeletRecommendBookPopup.OnConfirmListener {
    final BookDeleteHandler handler;
    final CommentBooksBean book;

    DeleteConfirmListener(BookDeleteHandler handler, CommentBooksBean book) {
        this.handler = handler;
        this.book = book;
    }

    @Override
    public void onConfirm() {
        TopPublishActivity activity = handler.activity;
        int index = activity.bookDetailList.indexOf(book);
        if (index < 0) {
            return;
        }
        activity.bookDetailList.remove(index);
        if (index < activity.addedList.size()) {
            activity.addedList.remove(index);
        }
        activity.bookCommentListItem.notifyDataSetChanged();
    }
}
