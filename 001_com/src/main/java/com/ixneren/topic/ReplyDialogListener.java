/*
 * Receives text events from a reply dialog opened on one reply in the reply detail screen. Each
 * text change is stored as the activity's draft, so reopening the dialog for the same reply can
 * restore it. Sending asks the activity's presenter to write the comment under the page's topic,
 * with the clicked reply's id as the parent.
 */
package com.ixneren.topic;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.mvp.presenter.CommentDetailsPresenter;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.sellaro.iaashow.R;

class ReplyDialogListener implements CommentReplyDialog.CommentSendListener {
                final ReplyItemClickListener listener;
                final CommentBean bean;

                ReplyDialogListener(ReplyItemClickListener listener, CommentBean bean) {
                    this.listener = listener;
                    this.bean = bean;
                }

                @Override
                public void onCommentChanged(String comment) {
                    // The draft is kept on the activity rather than in the dialog, so it outlives
                    // the closed dialog that ReplyItemClickListener replaces.
                    listener.activity.lastComment = comment;
                }

                @Override
                public void onSend(String comment) {
                    // The topic id always comes from the page's main comment, while the parent id
                    // comes from the clicked reply.
                    String topicId = listener.activity.commentBean.getTopicId();
                    // The user id is read again from the current account on every send.
                    listener.activity.mUserId = String.valueOf(GlobalApp.getInstance().getAccount().getId());
                    // An empty topic id sends nothing and only shows a parameter-error toast.
                    if (!TextUtils.isEmpty(topicId)) {
                        ((CommentDetailsPresenter)listener.activity.mPresenter).writeComment(listener.activity.mUserId, topicId, comment,  bean.getCommentId() + "","0" );
                    } else {
                        ToastHelper.showShort(listener.activity.getString(R.string.comment_param_error));
                    }
                }
            };
