/*
 * Decides where the splash screen goes next, or whether it simply closes.
 */
package com.ixneren.reader.ui;

import android.os.Build;

import com.ixneren.reader.ui.util.GlobalApp;
import com.common.util.LogUtil;

class FlashToMainRunnable implements Runnable {

    final FlashActivity activity;
    FlashToMainRunnable(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.d(FlashActivity.TAG, "toMainRunnabletoMainRunnable");
        // Above Android P, if the app's started-activity count is 0, the splash only finishes and
        // opens no screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && GlobalApp.getInstance().getStartedActivityCount() == 0) {
            activity.finish();
            return;
        }
        if (!activity.isFinishing()) {
            String channel = GlobalApp.getInstance().getChannel2();
            // For the package com.mianfeizs.book, a channel that is not in a non-empty channels
            // list skips the new-user check and opens the main screen directly.
            if (!(activity.channels == null || activity.channels.size() <= 0 || activity.channels
                    .contains(channel)) && GlobalApp.getInstance().getPackageName()
                    .equals("com.mianfeizs.book")) {
                activity.startMainActivity();
                return;
            }
            // Otherwise new users go to the hobby picker and returning users go to the main
            // screen.
            if (activity.isNewUser()) {
                activity.openUserHobby();
            } else {
                activity.startMainActivity();
            }
        }
    }
}
