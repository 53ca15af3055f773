package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.entity.comment.CommentItem;

import lib.ui.mvp.contract.comment.details.CommentDetailsView;

/**
 * Answer of the first replies page of CommentDetailsPresenter; it works as {@link CommentPageCallback}.
 */
class DetailsCallback extends CommentPageCallback<CommentDetailsView> {

    DetailsCallback(CommentDetailsPresenter presenter, String topicId) {
        super(presenter, topicId, "CommentDetailsPresenter", "resultDetailsComment");
    }

    @Override
    void deliver(CommentDetailsView view, CommentItem item) {
        view.resultDetailsComment(topicId, item);
    }
}
