/*
 * Handles a delete request for an attached book on the publish page by showing a confirmation
 * popup built on the activity. What happens on confirmation is up to DeleteConfirmListener, which
 * receives this handler and the bean to delete.
 */
package com.ixneren.topic;

import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.topic.view.DeletRecommendBookPopup;
import com.cysanor.library.dialog.XPopup;

class BookDeleteHandler
            implements TopPublishActivity.BookCommentListItem.BookDeleteCallback {

            final TopPublishActivity activity;

            BookDeleteHandler(TopPublishActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onDelete(final CommentBooksBean bean) {
                DeletRecommendBookPopup deletRecommendBookPopup = new DeletRecommendBookPopup(activity);
                deletRecommendBookPopup.setmListener(new DeleteConfirmListener(this, bean));
                new XPopup.Builder(activity).asCustom(deletRecommendBookPopup).show();
            }
        }
