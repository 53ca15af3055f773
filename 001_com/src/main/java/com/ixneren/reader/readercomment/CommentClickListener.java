package com.ixneren.reader.readercomment;

import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The input bar of the detail sheet: opens the reply box for the comment at the top. A sent reply
 * goes to the top of the reply list.
 */
class CommentClickListener implements View.OnClickListener {
    final ChapterDetailCommentDialog dialog;

    CommentClickListener(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AccountData user = dialog.comment.getUser();
        openReply(dialog, String.valueOf(dialog.comment.getCommentId()), user == null ? "" : user.getNickName());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** Opens the reply box for the reply thread of the sheet, answering parentId. */
    static void openReply(final ChapterDetailCommentDialog dialog, String parentId, String replyToName) {
        String topicKey = "reply_" + dialog.comment.getCommentId();
        ReaderCommentReplyDialog reply = new ReaderCommentReplyDialog(dialog.context, 2, dialog.commentType,
                topicKey, parentId, replyToName, new ReaderCommentReplyDialog.Callback() {
            @Override
            public void onFailure(String message) {
                ToastHelper.showShort(message);
            }

            @Override
            public void onChapterReply(CommentBean bean) {
                added(dialog, bean);
            }

            @Override
            public void onParagraphReply(CommentBean bean) {
                added(dialog, bean);
            }
        });
        reply.setBookID(dialog.bookId);
        reply.setBookName(dialog.bookName);
        reply.setBookAuthor(dialog.bookAuthor);
        reply.setChapterID(dialog.chapterId);
        reply.setParaIndex(dialog.paraIndex);
        reply.showDialog();
    }

    static void added(ChapterDetailCommentDialog dialog, CommentBean bean) {
        if (bean == null) {
            return;
        }
        dialog.comments.add(0, bean);
        dialog.detailItem.setData(dialog.comments);
        dialog.delegateAdapter.notifyDataSetChanged();
        if (dialog.statusListener != null) {
            dialog.statusListener.onStatusChanged(true);
        }
    }
}
