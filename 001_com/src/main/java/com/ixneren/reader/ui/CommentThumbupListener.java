/*
 * Toggles the thumbs-up on one book comment from its list row. It requires a network connection
 * and a signed-in account, switches the row's icon and text colours right away, and logs a
 * tracking event on a new like. It then sends the like or unlike to CommentManager and posts a
 * CommentThumbupBean on the event bus so other listeners learn of the change.
 */
package com.ixneren.reader.ui;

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

class CommentThumbupListener implements View.OnClickListener {

    /**
     * The row that owns the tapped views; its context supplies the colours and its book fields go
     * into the tracking event.
     */
    final BookCommentListActivity.BookCommentListItem listItem;
    final CommentBean comment;
    final ImageView likeIcon;
    final TextView likeText;

    CommentThumbupListener(BookCommentListActivity.BookCommentListItem BookCommentListItem, CommentBean comment, ImageView likeIcon, TextView likeText) {
        this.listItem = BookCommentListItem;
        this.comment = comment;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Offline taps only show a network toast; each early return still reports the click to the
        // auto-track helper before leaving.
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort(com.sellaro.iaashow.R.string.txt_network_exception);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String uuid = "";
        AccountData accountData = GlobalApp.getInstance().getAccount();
        // A positive account id becomes the uuid sent with the request; a null account shows a
        // login toast and stops, while an account with an id of 0 or less continues with an empty
        // uuid.
        if (accountData != null && accountData.getId() > 0){
            uuid = String.valueOf(accountData.getId());
        }else {
            if(accountData  == null){
                ToastHelper.showShort("请先登录！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }

        // hasLike is the new state after the tap. THUMBUP_NO turns it to true with the liked icon
        // and colours, THUMBUP leaves it false with the unliked look, and any other status changes
        // no views but still sends false.
        boolean hasLike = false;
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbupStatus()) {
            hasLike = true;
            likeIcon.setImageResource(com.sellaro.iaashow.R.drawable.comment_icon_already_likes);
            likeIcon.setColorFilter(listItem.context.getResources().getColor(com.example.kwad.R.color.mfzs));
            ((TextView) likeText).setTextColor(listItem.context.getResources().getColor(R.color.icon_thumbup_FF9B00));
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbupStatus()) {
            likeIcon.setImageResource(com.sellaro.iaashow.R.drawable.comment_icon_no_likes);
            likeIcon.setColorFilter(listItem.context.getResources().getColor(R.color.gray_8e9));
            ((TextView) likeText).setTextColor(listItem.context.getResources().getColor(R.color.color_FF909599));
        }
        // The favoriteComment event fires only for a new like, never for an unlike.
        if (hasLike) {
            EventTracker.getInstance().trackEvent("favoriteComment", this.listItem.bookID, this.listItem.bookName, this.listItem.bookAuthro, "", String.valueOf(this.comment.getCommentId()), this.comment.getUser().getId() + "", "书评");
        }

        // The comment's own thumbup status and count follow on the event bus (BookCommentListActivity).
        CommentManager.getInstance().thumbupComment(hasLike, String.valueOf(comment.getCommentId()), uuid, comment.getBookId());

        // The bean carries the comment id and the new state, so subscribers can update their copy
        // of this comment.
        RxObject rx = new RxObject();
        rx.setBean(new CommentThumbupBean(String.valueOf(comment.getCommentId()), hasLike));
        EventBusManager.getInstance().post(rx);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
