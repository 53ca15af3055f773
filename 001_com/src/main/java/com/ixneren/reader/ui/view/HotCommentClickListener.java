/*
 * Opens the post-comment screen for a book from a CommentListView's hot-comment entry. Before that
 * it checks the network, the logged-in account, and whether the account is bound; unbound accounts
 * get the bind-phone dialog instead. For bound accounts it stores the comment source on the view,
 * looks up a reward pack id among the earn-integral items, and starts PostChapterCommentActivity
 * with the book's details and that pack. The listener reads and writes the CommentListView's
 * fields directly, so bookId, bookName, bookCover and bookAuthor are taken as they stand at click
 * time.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.aidl.EarnIntegralItem;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EarnMoneyUtil;
import com.ixneren.readerapi.comment.PostChapterCommentActivity;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

class HotCommentClickListener implements View.OnClickListener {
    final CommentListView commentListView;

    HotCommentClickListener(CommentListView commentListView) {
        this.commentListView = commentListView;
    }

    @SensorsDataInstrumented
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort(R.string.txt_network_exception);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        AccountData account = GlobalApp.getInstance().getAccount();
        // An account whose id is zero or below keeps the view's previous userId but still goes on
        // to the bind check.
        if (account != null && account.getId() > 0) {
            this.commentListView.userId = String.valueOf(account.getId());
        } else if (account == null) {
            ToastHelper.showShort("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!account.isBind()) {
            BindMobileNumber.newInstance(this.commentListView.bookId, "热评").show(this.commentListView.activity);
        } else {
            this.commentListView.commentSource = "book_" + this.commentListView.bookId;
            // Default pack when no item matches; the value is parsed with Integer.parseInt below,
            // so any pack taken from an item must be an integer string or the parse throws.
            String pack = "-1";
            List<EarnIntegralItem> items = EarnMoneyUtil.EarnMoneyManager.getInstance().getEarnIntegralItems();
            if (items != null) {
                Iterator<EarnIntegralItem> it = items.iterator();
                // Takes the first non-null item whose type is "6" and status is "1", compared
                // ignoring case. Example: items (type "6", status "0") then (type "6", status "1",
                // pack "12") give pack 12.
                while (true) {
                    if (it.hasNext()) {
                        EarnIntegralItem next = it.next();
                        if (next != null && "6".equalsIgnoreCase(next.getType()) && "1".equalsIgnoreCase(next.getStatus())) {
                            pack = next.getPack();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            this.commentListView.activity.startActivity(PostChapterCommentActivity.newIntent(this.commentListView.activity, this.commentListView.bookId, Integer.parseInt(pack), this.commentListView.bookName, this.commentListView.bookCover, this.commentListView.bookAuthor, this.commentListView.commentSource, "book_details_page"));
            if (!(this.commentListView.activity == null || !(this.commentListView.activity instanceof Activity) || this.commentListView.activity == null)) {
                // Uses the same animation resource for both the enter and exit transitions.
                this.commentListView.activity.overridePendingTransition(R.anim.anim_myself, R.anim.anim_myself);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
