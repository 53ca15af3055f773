package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.comment.CommentManager;

/**
 * The buttons of a reply row: like or unlike it, or answer it.
 */
class CommentItemCallback implements ReaderCommentDetailItem.CommentBack {
    final ChapterDetailCommentDialog dialog;

    CommentItemCallback(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onThumbUp(CommentBean bean, int position) {
        toggleThumb(dialog, bean);
    }

    @Override
    public void onReply(CommentBean bean, int position) {
        AccountData user = bean.getUser();
        CommentClickListener.openReply(dialog, String.valueOf(bean.getCommentId()),
                user == null ? "" : user.getNickName());
    }

    /** Flips the like state of bean at once and sends it; the sheet's cache key goes along. */
    static void toggleThumb(ChapterDetailCommentDialog dialog, CommentBean bean) {
        if (bean == null) {
            return;
        }
        boolean like = bean.getThumbupStatus() != 1;
        bean.setThumbupStatus(like ? 1 : 0);
        bean.setThumbupCount(Math.max(0, bean.getThumbupCount() + (like ? 1 : -1)));
        String userId = String.valueOf(GlobalApp.getInstance().getAccount().getId());
        CommentManager.getInstance().thumbupComment(like, String.valueOf(bean.getCommentId()), userId, dialog.cacheKey);
        dialog.delegateAdapter.notifyDataSetChanged();
    }
}
