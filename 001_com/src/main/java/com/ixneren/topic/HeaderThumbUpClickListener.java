/*
 * Toggles the like on the comment shown in a reply-detail header. The CommentBean, the icon and
 * the count text change at once. The change is then sent to CommentManager and posted on the event
 * bus as a CommentThumbupBean, so other screens can match the new state. A network connection and
 * a non-null account are required first.
 */
package com.ixneren.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

class HeaderThumbUpClickListener implements View.OnClickListener {
    final TopicReplyDetailActivity.BookCommentHeaderItem headerItem;
    final CommentBean comment;
    final ImageView thumbIcon;
    final TextView thumbCount;

    HeaderThumbUpClickListener(TopicReplyDetailActivity.BookCommentHeaderItem item,
                               CommentBean bean,
                               ImageView icon,
                               TextView count) {
        this.headerItem = item;
        this.comment = bean;
        this.thumbIcon = icon;
        this.thumbCount = count;
    }

    @Override
    public void onClick(View v) {
        // The offline check runs before any local change, so an offline tap leaves the view and
        // the bean as they were.
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort(R.string.txt_network_exception);
            return;
        }
        AccountData accountData = GlobalApp.getInstance().getAccount();
        String userId = "";

        // A null account stops here with a toast. An account whose id is zero or below still goes
        // on, and userId keeps its initial value.
        if (null == accountData || accountData.getId() <= 0) {
            if (null == accountData) {
                ToastHelper.showMessage("");
                return;
            }
        } else {
            userId = String.valueOf(accountData.getId());
        }
        // Toggle the like state locally before reporting it to the server
        boolean direction = false;
        // Example: status THUMBUP_NO with count 4 becomes THUMBUP with count 5, and direction is
        // true.
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbupStatus()) {
            direction = true;
            comment.setThumbupStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
            comment.setThumbupCount(comment.getThumbupCount() + 1);
            thumbIcon.setImageResource(R.drawable.comment_icon_already_likes);
            thumbIcon.setColorFilter(headerItem.context.getResources().getColor(com.example.kwad.R.color.mfzs));
            thumbCount.setTextColor(headerItem.context.getResources().getColor(R.color.icon_thumbup_FF9B00));
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbupStatus()) {
            comment.setThumbupStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
            comment.setThumbupCount(comment.getThumbupCount() > 0 ? comment.getThumbupCount() - 1 : 0);
            thumbIcon.setImageResource(R.drawable.comment_icon_no_likes);
            thumbCount.setTextColor(headerItem.context.getResources().getColor(R.color.color_FF909599));
            thumbIcon.setColorFilter(headerItem.context.getResources().getColor(R.color.gray_8e9));
        }
        // Only a new like is tracked. comment.getUser() is dereferenced here, so the comment must
        // have a user when it is liked.
        if (direction)
            EventTracker.getInstance().trackCommentEvent("favoriteComment", "", headerItem.topicName, comment.getUser().getId() + "");
        // direction is false both for an unlike and for a status matching neither value.
        CommentManager.getInstance().thumbupComment(direction, String.valueOf(comment.getCommentId()), userId, comment.getBookId());
        // The text is set after the toggle, so it shows the updated count.
        thumbCount.setText(String.valueOf(comment.getThumbupCount()));

        // Notify other screens about the changed like state
        RxObject rxObject = new RxObject();
        // The event carries the comment id as a string and the same direction sent to
        // CommentManager.
        rxObject.setBean(new CommentThumbupBean(String.valueOf(comment.getCommentId()), direction));
        EventBusManager.getInstance().post(rxObject);
    }
}
