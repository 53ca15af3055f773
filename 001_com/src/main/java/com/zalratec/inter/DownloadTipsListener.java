/*
 * Answers the download-tips popup. Watching clears the bridge's readFlag. When a reward ad is
 * available, it shows the ad at the given position with a DownloadRewardAdListener that reads this
 * object's activity, shelf book and bookId; otherwise a toast says the ad is not ready. Closing
 * calls showDownloadTip for the same activity and book.
 */
package com.zalratec.inter;

import android.content.Context;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.dialog.DownloadBookTipsPopup;
import com.ixneren.reader.ui.util.ToastHelper;
import com.obsalio.bookreader.activity.vp.ReaderActivity2;

class DownloadTipsListener implements DownloadBookTipsPopup.DownloadTipsCallback {
        final ReaderBridge outer;
        /**
         * Set by the creator; when it is false, onWatch only shows the toast.
         */
        final boolean isRewardAvailable;
        final ReaderActivity2 activity;
        final String rewardAdPosition;
        final ShelfBook shelfBook;
        final String bookId;

        DownloadTipsListener(ReaderBridge outer, boolean isRewardAvailable, ReaderActivity2 activity, String rewardAdPosition, ShelfBook shelfBook, String bookId) {
            this.outer = outer;
            this.isRewardAvailable = isRewardAvailable;
            this.activity = activity;
            this.rewardAdPosition = rewardAdPosition;
            this.shelfBook = shelfBook;
            this.bookId = bookId;
        }

        @Override
        public void onWatch() {
            outer.readFlag = false;
            if (isRewardAvailable) {
                RewardVideoView.getInstance((Context) activity).showRewardVideo(rewardAdPosition, RewardVideoView.RewardTypeEnum.DOWNLOAD_BOOK_REWARD, new DownloadRewardAdListener(this), "阅读器-下载");
            } else {
                ToastHelper.showShort("广告未准备好，请稍后重试");
            }
        }

        @Override
        public void onClose() {
            outer.showDownloadTip(activity, bookId);
        }
    }
