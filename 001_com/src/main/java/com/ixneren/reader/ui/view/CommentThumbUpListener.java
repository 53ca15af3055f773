/*
 * Toggles the like state of one comment row. On a click it flips the CommentBean's thumb-up status
 * and count, repaints the holder's icon and count colour to match, logs a tracking event on likes
 * only, and sends the new state to CommentManager. The bean is changed in place, so the adapter
 * sees the new status and count the next time it binds that row. An offline click only shows a
 * network toast, and a null account only shows a login prompt. Every exit path passes the view to
 * the analytics click tracker.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentThumbUpListener implements View.OnClickListener {
    final CommentBean bean;
    final BookCommentAdapter.ViewHolder holder;

    CommentThumbUpListener(BookCommentAdapter.ViewHolder viewHolder, CommentBean commentBean) {
        this.holder = viewHolder;
        this.bean = commentBean;
    }

    @SensorsDataInstrumented
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (DeviceUtils.isOnline()) {
            String userId = "";
            AccountData account = GlobalApp.getInstance().getAccount();
            // An account with an id of zero or below is not rejected here; it falls through with
            // userId left empty, and only a null account stops the click.
            if (account == null || account.getId() <= 0) {
                if (account == null) {
                    ToastHelper.showShort("请先登录！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            } else {
                userId = String.valueOf(account.getId());
            }
            boolean like = false;
            // Only the two known status values change anything; any other status leaves the bean
            // and icon as they are and like stays false, so the request below is still sent as an
            // unlike.
            if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == this.bean.getThumbUpStatus()) {
                this.bean.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
                this.bean.setThumbUpCount(this.bean.getThumbUpCount() + 1);
                this.holder.thumbImage.setImageResource(R.drawable.icon_thumbup1x);
                this.holder.countText.setTextColor(this.holder.adapter.mContext.getResources().getColor(R.color.icon_thumbup_FF9B00));
                like = true;
            } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == this.bean.getThumbUpStatus()) {
                this.bean.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
                // Clamped so that unliking a count already at 0 leaves it at 0 instead of -1.
                this.bean.setThumbUpCount(this.bean.getThumbUpCount() > 0 ? this.bean.getThumbUpCount() - 1 : 0);
                this.holder.thumbImage.setImageResource(R.drawable.icon_no_thumbup1x);
                this.holder.countText.setTextColor(this.holder.adapter.mContext.getResources().getColor(com.example.kwad.R.color.gray_999));
            }
            if (like) {
                EventTracker.getInstance().logCommentEvent("favoriteComment", this.holder.adapter.bookId, this.holder.adapter.bookName, this.holder.adapter.bookAuthor, "", String.valueOf(this.bean.getCommentId()), this.bean.getUser().getId() + "", "书评");
            }
            // Example: a count of 4 that is liked becomes 5 and is shown as "5"; a negative count
            // is shown as "0".
            this.holder.countText.setText(String.valueOf(this.bean.getThumbUpCount() > 0 ? this.bean.getThumbUpCount() : 0));
            // The user id sent comes from the adapter's mUserId field, not from the account read
            // above.
            CommentManager.getInstance().thumbupComment(like, String.valueOf(this.bean.getCommentId()), this.holder.adapter.mUserId, String.valueOf(this.bean.getCommentType()));
        } else {
            ToastHelper.showShort(R.string.txt_network_exception);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
