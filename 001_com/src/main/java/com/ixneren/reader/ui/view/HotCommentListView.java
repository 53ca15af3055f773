package com.ixneren.reader.ui.view;

import android.app.Activity;

import com.ixneren.readerapi.common.CommentConstants;

/**
 * The hot comments of a book: the same list as CommentListView, sorted by popularity.
 */
public class HotCommentListView extends CommentListView {

    public HotCommentListView(Activity activity, String bookId, int index, String bookName, String author) {
        super(activity, bookId, index, bookName, author, "热门", CommentConstants.SORT_TYPE.HOT_TYPE.value);
    }
}
