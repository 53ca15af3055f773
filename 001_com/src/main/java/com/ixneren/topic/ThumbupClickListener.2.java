/*
 * Toggles a comment's thumbup when its icon is tapped. It first checks the network and the login,
 * then sets the icon and count colors straight away from the comment's current status. After that
 * it sends the thumbup request and posts an event bus message with the comment id and the new
 * state. Each return path reports the click to analytics.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ThumbupClickListener implements android.view.View.OnClickListener
{
    final TopListActivity.TopicListCommentAdapter adapter;

    final CommentBean comment;
    final ImageView thumbIcon;
    final TextView thumbCount;

    ThumbupClickListener(TopListActivity.TopicListCommentAdapter adapter, CommentBean comment, ImageView thumbIcon, TextView thumbCount)
    {
        this.adapter = adapter;
        this.comment = comment;
        this.thumbIcon = thumbIcon;
        this.thumbCount = thumbCount;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // With no network nothing changes on screen and no request is sent.
        if (!DeviceUtils.isNetworkAvailable())
        {
            ToastHelper.showShort(R.string.txt_network_exception);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        AccountData account = GlobalApp.getInstance().getAccountData();
        // uid stays empty when the account's id is 0 or less; such an account passes the null
        // check below, and the request goes out with an empty uid.
        String uid = "";
        if (account != null && account.getId() > 0)
        {
            uid = String.valueOf(account.getId());
        } else
        {
            if (account == null)
            {
                ToastHelper.showShort("请先登录！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        // Toggle the thumbup state shown on the item; liked is true when the comment gets liked
        boolean liked = false;
        // Any status other than these two leaves the icon untouched. The request below still goes
        // out, with liked false.
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbupStatus())
        {
            // From not-liked to liked: the icon becomes the filled one, icon and count turn
            // orange, and liked true is sent.
            liked = true;
            thumbIcon.setImageResource(R.drawable.comment_icon_already_likes);
            thumbIcon.setColorFilter(adapter.context.getResources().getColor(R.color.icon_thumbup_FF9B00));
            thumbCount.setTextColor(adapter.context.getResources().getColor(R.color.icon_thumbup_FF9B00));
        } else
        {
            if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbupStatus())
            {
                // From liked back to not-liked: the empty icon and gray colors come back, and
                // liked stays false.
                thumbIcon.setImageResource(R.drawable.comment_icon_no_likes);
                thumbIcon.setColorFilter(adapter.context.getResources().getColor(R.color.gray_8e9));
                thumbCount.setTextColor(adapter.context.getResources().getColor(R.color.color_FF909599));
            }
        }
        if (liked)
        {
            // Only a new like is tracked, with the topic name and the comment author's id as a
            // string.
            EventTracker.getInstance().trackCommentEvent("favoriteComment", "", adapter.activity.topicName, comment.getUser().getId() + "");
        }
        // The request uses the comment id as a string, the uid worked out above and the comment's
        // topic id.
        CommentManager.getInstance().thumbupComment(liked, String.valueOf(comment.getCommentId()), uid, comment.getTopicId());
        // The event bus message wraps the same comment id and liked flag that the request sent.
        RxObject obj = new RxObject();
        obj.setBean(new CommentThumbupBean(String.valueOf(comment.getCommentId()), liked));
        EventBusManager.getInstance().post(obj);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
