/*
 * Opens the reply box for the page's main comment on the reply detail screen. A user who is not
 * logged in gets a toast, and an account without a bound phone gets the binding dialog instead.
 * Otherwise any open reply dialog is closed and a new one is shown, prefilled with a reply prompt
 * and the author's nickname. A draft is restored only when the last dialog was opened for the same
 * comment id, and that id is stored on the activity afterwards.
 */
package com.ixneren.topic;

import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReplyButtonClickListener implements View.OnClickListener {
        final TopicReplyDetailActivity activity;

        ReplyButtonClickListener(TopicReplyDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            AccountData accountData = GlobalApp.getInstance().getAccount();
            if (accountData == null) {
                ToastHelper.showShort("请先登录！");
                // Every return path logs the analytics click itself, because the call at the end
                // of the method is not reached.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!accountData.isBind()) {
                BindMobileNumber.newInstance(activity.commentBean.getBookId(), "5001", "1-1", "评论详情").show(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (activity.commentReplyDialog != null) {
                activity.commentReplyDialog.close();
            }
            // Reopening the dialog for the same comment brings back activity.lastComment, so
            // typing, closing and tapping again restores the text; a different comment starts
            // empty.
            String lastCommentStr = activity.lastCommentID == activity.commentBean.getCommentId() ? activity.lastComment : "";
            activity.commentReplyDialog = new CommentReplyDialog(activity,
                    lastCommentStr, new ReplyDialogCallback(this));
            EventTracker.getInstance().trackClick("comment_input", "", activity.topicName, "");
            activity.commentReplyDialog.setEditText("回复  " + activity.commentBean.getUserInfo().getNickName());
            activity.commentReplyDialog.showDialog();
            activity.lastCommentID = activity.commentBean.getCommentId();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
