/*
 * Handles the dialog that unlocks page turning with the volume keys. Both buttons log a click
 * event with the bridge's current book id and name, read at click time. Confirming also shows a
 * reward video at position GG-117, with a VolumeKeyRewardAdListener that grants the unlock.
 */
package com.zalratec.inter;

import android.content.Context;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.util.EventTracker;

class VolumeKeyPermissionListener implements ReadVipPermissionDialog.PermissionListener {
        final ReaderBridge outer;
        final Context context;

        VolumeKeyPermissionListener(ReaderBridge outer, Context context) {
            this.outer = outer;
            this.context = context;
        }

        /**
         * The event is tracked before the video is requested, so the click is logged even if the
         * video never shows.
         */
        @Override
        public void onConfirm() {
            // 统计
            EventTracker.getInstance().trackEvent(
                    "ad_video_window_click", "音量键翻页", "去解锁",
                    outer.currentBookId, outer.currentBookName, "图书");
            // 去看激励视频
            RewardVideoView.getInstance(context).showRewardVideo(
                    "GG-117",
                    RewardVideoView.RewardTypeEnum.VOLUME_KEY_REWARD,
                    new VolumeKeyRewardAdListener(this),
                    "阅读器-音量键翻页");
        }

        @Override
        public void onCancel() {
            // 统计
            EventTracker.getInstance().trackEvent(
                    "ad_video_window_click", "音量键翻页", "关闭",
                    outer.currentBookId, outer.currentBookName, "图书");
        }
    }
