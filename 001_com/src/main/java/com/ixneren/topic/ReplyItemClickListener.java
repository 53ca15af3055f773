/*
 * Opens the reply box for one reply in the reply detail screen, with the same login, phone-binding
 * and draft rules as the button for the main comment. Any open dialog is closed first, and a new
 * one is created with a ReplyDialogListener bound to the clicked reply. The edit text is prefilled
 * with the reply prompt and that reply's nickname, and the reply's id is remembered for restoring
 * the draft.
 */
package com.ixneren.topic;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;

class ReplyItemClickListener implements TopicReplyDetailActivity.BookCommentDetailItem.ReplyClickCallback {
            final TopicReplyDetailActivity activity;

            ReplyItemClickListener(TopicReplyDetailActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onReplyClick(CommentBean bean) {
                AccountData accountData = GlobalApp.getInstance().getAccount();
                if (accountData == null) {
                    ToastHelper.showShort("请先登录！");
                    return;
                }
                if (!accountData.isBind()) {
                    BindMobileNumber.newInstance(bean.getBookId(), "5001", "1-1", "评论详情").show(activity);
                    return;
                }

                // Only one reply dialog exists at a time: the previous one is closed before the
                // field is overwritten.
                if (activity.commentReplyDialog != null) {
                    activity.commentReplyDialog.close();
                }
                if (bean == null){
                    return;
                }
                // Draft text is restored only when reopening for the reply opened last; a
                // different reply starts empty.
                String lastCommentStr = activity.lastCommentID == bean.getCommentId() ? activity.lastComment : "";
                activity.commentReplyDialog = new CommentReplyDialog(activity,
                        lastCommentStr, new ReplyDialogListener(this, bean));
                EventTracker.getInstance().trackClick("reply_input", "", activity.topicName, "");
                activity.commentReplyDialog.setEditText("回复  " + bean.getUserInfo().getNickName());
                activity.commentReplyDialog.showDialog();
                activity.lastCommentID = bean.getCommentId();
            }
        };
