/*
 * On any refresh of a reply item, re-saves the activity's whole reply list to CommentCache under
 * replyID, together with the main comment's total count.
 */
package com.ixneren.topic;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.util.CommentCache;

class ReplyItemActionListener
            implements TopicReplyDetailActivity.BookCommentDetailItem.ReplyActionCallback {
            final TopicReplyDetailActivity activity;

            ReplyItemActionListener(TopicReplyDetailActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onItemRefresh(CommentBean bean, boolean isLike) {
                CommentCache.getInstance().saveCache(activity.replyID, activity.commentBeanList, activity.commentBean.getTotalCount(), 1, 0, true);

            }
        }
