package com.ixneren.reader.readercomment;

import com.ixneren.reader.readercomment.adapter.CommentFooterItem;

/**
 * A tap on the footer loads the replies after those already shown.
 */
class CommentFooterCallback implements CommentFooterItem.FooterCallback {
    final ChapterDetailCommentDialog dialog;

    CommentFooterCallback(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadMore() {
        dialog.loadMoreComments(dialog.comments.size());
    }
}
