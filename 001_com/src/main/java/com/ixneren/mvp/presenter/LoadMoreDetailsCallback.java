package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.entity.comment.CommentItem;

import lib.ui.mvp.contract.comment.details.CommentDetailsView;

/**
 * Answer of a later replies page of CommentDetailsPresenter; it works as {@link CommentPageCallback}.
 */
class LoadMoreDetailsCallback extends CommentPageCallback<CommentDetailsView> {

    LoadMoreDetailsCallback(CommentDetailsPresenter presenter, String topicId) {
        super(presenter, topicId, "CommentDetailsPresenter", "resultLoadMoreDetailsComment");
    }

    @Override
    void deliver(CommentDetailsView view, CommentItem item) {
        view.resultLoadMoreDetailsComment(topicId, item);
    }
}
