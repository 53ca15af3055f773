/*
 * Opens the user center of a comment's author when the avatar in a reply-detail list item is
 * tapped. The anonymous and official flags are given at construction and passed through unchanged
 * with the user's id, logo and nickname.
 */
package com.ixneren.topic;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.IntentNavigator;

class CommentAvatarClickListener implements View.OnClickListener {
    final TopicReplyDetailActivity.BookCommentDetailItem detailItem;
    final CommentBean comment;
    final boolean anonymous;
    final boolean official;

    CommentAvatarClickListener(TopicReplyDetailActivity.BookCommentDetailItem item,
                               CommentBean bean,
                               boolean anonymous,
                               boolean official) {
        this.detailItem = item;
        this.comment = bean;
        this.anonymous = anonymous;
        this.official = official;
    }

    @Override
    public void onClick(View v) {
        // A missing user, or a user id of zero or below, leads nowhere, so the tap is ignored.
        if (this.comment.getUser() == null
                || this.comment.getUser().getId() <= 0) {
            return;
        }
        // The item's context is cast to Activity, so the item must be built with an Activity
        // context.
        IntentNavigator.openUserCenter((Activity) detailItem.context,
                comment.getUser().getId() + "", anonymous,
                comment.getUser().getLogo(),
                comment.getUser().getNickName(), official);
    }
}
