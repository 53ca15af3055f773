/*
 * Click handler that opens the review input dialog in mode 2, passing the comment view's count as
 * text unless its commentState is 2.
 */
package com.obsalio.bookreader.readView;

import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderController;

import reader.callback.SafeClickListener;

class ChapterEndShelfClickListener extends SafeClickListener {
    ChapterEndShelfClickListener(ChapterEndCommentView commentView) {
        this.commentView = commentView;
    }

    final ChapterEndCommentView commentView;
    @Override
    public void onSafeClick(View v) {
        // State 2 sends an empty string instead of the count; both fields are read from the view
        // at click time, so later updates to them are seen.
        if (commentView.commentState == 2) {
            ReaderController.getInstance().openReviewInputDialog2(2, "");
        } else {
            ReaderController.getInstance().openReviewInputDialog2(2, String.valueOf(commentView.commentCount));
        }
    }
}
