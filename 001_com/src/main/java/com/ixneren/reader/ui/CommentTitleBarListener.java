package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * The back arrow of the book-comment title bar closes the screen.
 */
class CommentTitleBarListener extends TitleBarView.TitleBarListener {
    final BookCommentActivity activity;

    CommentTitleBarListener(BookCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
