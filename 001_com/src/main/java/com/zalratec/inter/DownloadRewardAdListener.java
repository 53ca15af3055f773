/*
 * Reacts to the reward video shown from the download-tips popup, reaching the ReaderBridge through
 * the popup listener's outer reference. Completing the video sets the bridge's readFlag. An ad
 * error clears the flag and shows the download tip again. Closing the ad queues the book in the
 * download list, marks a ReaderActivity as downloading, registers a download handler and starts
 * the book download; readFlag is only logged on that path.
 */
package com.zalratec.inter;

import android.app.Activity;

import com.ixneren.dbservice.aidl.DownloadBookInfo;
import com.ixneren.reader.book.BookOpener;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.MessageCenter;
import com.common.util.LogUtil;
import com.obsalio.bookreader.activity.ReaderActivity;

import ad.loader.gdt.GdtCloseListener;

class DownloadRewardAdListener implements GdtCloseListener {
        final DownloadTipsListener outer;

        DownloadRewardAdListener(DownloadTipsListener outer) {
            this.outer = outer;
        }

        @Override
        public void onAdError(Object... objects) {
            outer.outer.readFlag = false;
            StatisticsManager.getInstance().track("2004", "4-162");
            outer.outer.showDownloadTip(outer.activity, outer.bookId);
        }

        @Override
        public void onAdShow(Object... objects) {

        }

        @Override
        public void onAdClick(Object... objects) {

        }

        @Override
        public <T> void onAdLoaded(T data) {

        }

        @Override
        public void onADClose() {
            LogUtil.d("RuleSettingManmage", "onADClose" + outer.outer.readFlag);
            DownloadBookInfo info = new DownloadBookInfo();
            info.setBookId(outer.shelfBook.getBookId());
            GlobalApp.initUmengSdk().addDownload(info);
            if (outer.activity instanceof ReaderActivity) {
                ((ReaderActivity)outer.activity).setDownloadDowning(0);
                // The handler is created and registered only when the bridge holds none, so
                // repeated closes do not register a second one.
                if (outer.outer.downloadHandler == null) {
                    outer.outer.downloadHandler = new ReaderBridge.DownloadHandler((ReaderActivity)outer.activity, outer.shelfBook.getBookId());
                    MessageCenter.register(outer.outer.downloadHandler);
                }
            }
            BookOpener.startDownload((Activity)outer.activity, outer.shelfBook);
        }

        @Override
        public void onVideoComplete() {
            LogUtil.log("RuleSettingManmage", "onVideoComplete");
            outer.outer.readFlag = true;
        }
    }
