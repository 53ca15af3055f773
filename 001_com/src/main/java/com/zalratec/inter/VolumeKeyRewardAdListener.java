/*
 * Grants the volume-key page-turning unlock for the current day once the reward ad closes: it
 * shows a toast and stores the current date through UserPrefs.
 */
package com.zalratec.inter;

import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.util.DateUtils2;

import ad.loader.gdt.GdtCloseListener;

class VolumeKeyRewardAdListener implements GdtCloseListener {
        final VolumeKeyPermissionListener outer;
        boolean rewarded;

        VolumeKeyRewardAdListener(VolumeKeyPermissionListener outer) {
            this.outer = outer;
            rewarded = false;
        }

        @Override
        public void onAdError(Object... objects) {
            rewarded = false;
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
            rewarded = true;
            ToastHelper.showShort("今日已解锁“音量键翻页”使用权限");
            // Storing the date is what records the unlock, and this listener writes it on every
            // close.
            UserPrefs.getInstance().setVolumeKeyTurnChapterUnlockDate(DateUtils2.currentDate());
        }

        @Override
        public void onVideoComplete() {
            rewarded = true;
        }
    }
