/*
 * Receives reward video callbacks for the book detail download. A video played to its end sets the
 * activity's adPlayCompelete flag. An ad error clears the flag, shows a retry toast and falls back
 * to the VIP dialog. Closing the ad posts BookDetailAddShelfRunnable on the download view with a
 * 300 ms delay, and the other callbacks only log.
 */
package com.ixneren.reader.ui;

import com.common.util.LogUtil;
import com.sellaro.iaashow.R;
import com.ixneren.reader.ui.util.ToastHelper;

import ad.loader.gdt.GdtCloseListener;

class BookDetailRewardAdListener implements GdtCloseListener {
    final BookDetailDownloadTipsListener downloadListener;

    BookDetailRewardAdListener(BookDetailDownloadTipsListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onShow(Object... objects) {
        LogUtil.d(BookDetailActivity.TAG, "onShow");
    }

    @Override
    public void onAdError(Object... objects) {
        LogUtil.d(BookDetailActivity.TAG, "error");
        downloadListener.activity.adPlayCompelete = false;
        ToastHelper.showShort("广告未准备好，请稍后重试");
        // The fallback dialog uses the same shelf book and account that the tips popup was opened
        // with.
        downloadListener.activity.openVipDialog(downloadListener.shelfBook, downloadListener.accountData);
    }

    @Override
    public void onADClose() {
        LogUtil.d(BookDetailActivity.TAG, "onADClose");
        // The book's download starts 300 ms after the ad closes. This path does not read
        // adPlayCompelete.
        downloadListener.activity.findViewById(R.id.book_detail_to_download_view).postDelayed(new BookDetailAddShelfRunnable(this), 300L);
    }

    @Override
    public <T> void onAdClicked(T t) {
        LogUtil.d(BookDetailActivity.TAG, "onAdClicked");
    }

    @Override
    public void onVideoComplete() {
        LogUtil.logArgs(BookDetailActivity.TAG, "onVideoComplete");
        downloadListener.activity.adPlayCompelete = true;
    }

    @Override
    public void onSuccess(Object... objects) {
        LogUtil.d(BookDetailActivity.TAG, "onSuccess");
    }
}
