/*
 * Handles the download tips popup on book detail. Watching starts a reward video whose callbacks
 * go to a BookDetailRewardAdListener built on this object, and closing opens the VIP dialog for
 * the same book and account. The three fields are kept so that listener can later reach the
 * activity, book and account.
 */
package com.ixneren.reader.ui;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.DownloadBookTipsPopup;

class BookDetailDownloadTipsListener implements DownloadBookTipsPopup.DownloadTipsCallback {
    final BookDetailActivity activity;
    final ShelfBook shelfBook;
    final AccountData accountData;

    BookDetailDownloadTipsListener(BookDetailActivity activity, ShelfBook shelfBook, AccountData accountData) {
        this.activity = activity;
        this.shelfBook = shelfBook;
        this.accountData = accountData;
    }

    @Override
    public void onWatch() {
        // The "GG-117" id and the DOWNLOAD_BOOK_REWARD type mark this video as the download
        // reward.
        RewardVideoView.getInstance(activity.mContext).showRewardVideo("GG-117", RewardVideoView.RewardTypeEnum.DOWNLOAD_BOOK_REWARD, new BookDetailRewardAdListener(this), "详情页-下载");
    }

    @Override
    public void onClose() {
        activity.openVipDialog(shelfBook, accountData);
    }
}
