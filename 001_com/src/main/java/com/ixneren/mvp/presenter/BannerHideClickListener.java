package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.entity.comment.CommentItem;

import lib.ui.mvp.contract.comment.list.CommentView;

/**
 * Answer of the first comments page of CommentPresenter; it works as {@link CommentPageCallback}.
 */
class BannerHideClickListener extends CommentPageCallback<CommentView> {

    BannerHideClickListener(CommentPresenter presenter, String topicId) {
        super(presenter, topicId, "CommentPresenter", "resultComment");
    }

    @Override
    void deliver(CommentView view, CommentItem item) {
        view.resultComment(topicId, item);
    }
}
