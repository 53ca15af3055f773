/*
 * Click handler that asks the ReaderController singleton to start its reward pager for the book of
 * the given ChapterEndCommentView, tagged with the fixed source key "reader_chapter_end".
 */
package com.obsalio.bookreader.readView;

import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderController;

import reader.callback.SafeClickListener;

class ChapterEndAdClickListener extends SafeClickListener {
    ChapterEndAdClickListener(ChapterEndCommentView commentView) {
        this.commentView = commentView;
    }

    final ChapterEndCommentView commentView;

    @Override
    public void onSafeClick(View v) {
        // bookId is read from the comment view at click time, not when the listener is built.
        ReaderController.getInstance().startRewardPager2(commentView.bookId, "reader_chapter_end");
    }
}
