package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.entity.comment.CommentItem;

import lib.ui.mvp.contract.comment.list.CommentView;

/**
 * Answer of a later comments page of CommentPresenter; it works as {@link CommentPageCallback}.
 */
class BannerImageClickListener extends CommentPageCallback<CommentView> {

    BannerImageClickListener(CommentPresenter presenter, String topicId) {
        super(presenter, topicId, "CommentPresenter", "resultLoadMoreComment");
    }

    @Override
    void deliver(CommentView view, CommentItem item) {
        view.resultLoadMoreComment(topicId, item);
    }
}
