/*
 * Click handler for the chapter comment prompt: while the IdeaView still shows the
 * publish_chapter_comment string, it opens the review dialog in mode 2 with empty text; otherwise
 * it opens mode 1 with the view's count. It then reports the action through the book operator.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.view.View;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreaderlibrary.R;

import reader.callback.SafeClickListener;

class PublishCommentClickListener extends SafeClickListener {
    final Context context;
    final IdeaView ideaView;
    PublishCommentClickListener(IdeaView ideaView, Context context) {
        this.ideaView = ideaView;
        this.context = context;
    }
    @Override
    public void onSafeClick(View v) {
        if (ideaView.getText().toString().equals(context.getResources().getString(R.string.publish_chapter_comment))) {
            ReaderController.getInstance().openReviewInputDialog2(2, "");
        } else {
            ReaderController.getInstance().openReviewInputDialog2(1, String.valueOf(ideaView.count));
        }
        ReadApplication.getBookOperator().onBookPair("", "发表评论");
    }
}
