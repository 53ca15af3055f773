package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailHeader;

/**
 * Likes or unlikes the comment at the top of the detail sheet.
 */
class ChapterHeaderThumbCallback implements ReaderCommentDetailHeader.HeaderThumbBack {
    final ChapterDetailCommentDialog dialog;

    ChapterHeaderThumbCallback(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onThumbUp(CommentBean bean) {
        CommentItemCallback.toggleThumb(dialog, bean);
    }
}
