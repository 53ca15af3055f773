/*
 * Checks whether a reply to a comment in a reply-detail item may go ahead. The user must be logged
 * in and have a bound mobile number, and the comment must have an id. Only then does the item's
 * commentBack receive the comment.
 */
package com.ixneren.topic;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;

class ReplyClickListener implements View.OnClickListener {
    final TopicReplyDetailActivity.BookCommentDetailItem detailItem;
    final CommentBean comment;

    ReplyClickListener(TopicReplyDetailActivity.BookCommentDetailItem item,
                       CommentBean bean) {
        this.detailItem = item;
        this.comment = bean;
    }

    @Override
    public void onClick(View v) {
        AccountData accountData = GlobalApp.getInstance().getAccount();
        if (accountData == null) {
            ToastHelper.showMessage("");
            return;
        }
        // An unbound account gets the bind-mobile dialog for this comment's book instead of a
        // reply. The cast needs an Activity context.
        if (!accountData.isBind()) {
            BindMobileNumber.newInstance(comment.getBookId(), "5001", "1-1", "").show((Activity) detailItem.context);
            return;
        }
        // A comment without an id is still under review
        if (0 == comment.getCommentId()) {
            ToastHelper.showMessage("\u8bc4\u8bba\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u8bf7\u7a0d\u540e\u56de\u590d");
            return;
        }
        // If commentBack is unset, every check can pass and still nothing happens.
        if (detailItem.commentBack != null)
            detailItem.commentBack.onReplyClick(comment);
    }
}
