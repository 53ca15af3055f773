package com.ixneren.topic;

import android.text.TextUtils;

import com.ixneren.mvp.presenter.CommentDetailsPresenter;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;

/**
 * The reply box of the page's main comment: keeps the unsent text as the activity's draft and
 * sends a reply whose parent is the main comment.
 */
class ReplyDialogCallback implements CommentReplyDialog.CommentSendListener {
    final ReplyButtonClickListener listener;

    ReplyDialogCallback(ReplyButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCommentChanged(String comment) {
        listener.activity.lastComment = comment;
    }

    @Override
    public void onSend(String comment) {
        TopicReplyDetailActivity activity = listener.activity;
        String topicId = activity.commentBean.getTopicId();
        activity.mUserId = String.valueOf(GlobalApp.getInstance().getAccount().getId());
        if (!TextUtils.isEmpty(topicId) && activity.mPresenter != null) {
            ((CommentDetailsPresenter) activity.mPresenter).writeComment(activity.mUserId, topicId, comment,
                    activity.commentBean.getCommentId() + "", "0");
        } else {
            ToastHelper.showShort(activity.getString(R.string.comment_param_error));
        }
    }
}
