/*
 * Title bar callbacks for book detail. Back finishes the activity. The right button with index 0
 * logs event 2200 and opens the share screen, and other indexes do nothing.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;

class BookDetailTitleBarListener extends TitleBarView.TitleBarListener {
    final BookDetailActivity activity;

    BookDetailTitleBarListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int right) {
        if (right == 0) {
            // A visible tvNotBook marks the book as unavailable, so sharing stops with a toast.
            if (activity.tvNotBook != null && activity.tvNotBook.getVisibility() == View.VISIBLE) {
                ToastHelper.showShort("该图书已下架,不能分享该图书！");
                return;
            }
            // Sharing needs both a name and a book id; if either is empty, the tap does nothing
            // and no event is logged.
            if (TextUtils.isEmpty(activity.mBook.getName()) || TextUtils.isEmpty(activity.mBook.getBookId())) {
                return;
            }
            StatisticsManager.getInstance().logBookEvent(activity.mBookId, "2200", "1-2");
            Intent intent = new Intent(new Intent(activity, SocialShareActivity.class));
            intent.putExtra("share", "bookDetail");
            // The payload comes from cloneShareEntry, and the "share" extra tells the share screen
            // it was opened from book detail.
            intent.putExtra("content_value", activity.cloneShareEntry());
            activity.startActivity(intent);
            // Called after startActivity so the share screen slides in from the bottom.
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
