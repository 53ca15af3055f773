/*
 * Applies a keep-screen-on policy to a view. Two policies set the flag directly, while the 10 and
 * 5 minute policies set it and post a ScreenOffRunnable on a shared handler after the delay.
 * cancelTimer drops pending posts and the handler itself, so the next timed policy builds a new
 * one.
 */
package com.obsalio.bookreader.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Desc : 屏幕常亮控制工具
 */
public class ScreenKeeper {

    private static KeepAliveHandler keepAliveHandler;

    /**
     * screenPolicy must not be null. A string that matches none of the four policies changes
     * nothing.
     */
    public static void setKeepScreenPolicy(View view, String screenPolicy) {
        if (view == null) {
            return;
        }

        if (screenPolicy.equals("system_l_length")) {
            view.setKeepScreenOn(false);
            cancelTimer();
        }

        if (screenPolicy.equals("max_l_length")) {
            view.setKeepScreenOn(true);
            cancelTimer();
        }

        if (screenPolicy.equals("10_min_l_length")) {
            view.setKeepScreenOn(true);
            keepScreenOnFor(view, 10);
        }

        if (screenPolicy.equals("5_min_l_length")) {
            view.setKeepScreenOn(true);
            keepScreenOnFor(view, 5);
        }
    }

    /**
     * 重置屏幕唤醒状态
     * @param view 具柄
     */
    public static void resetScreenOn(View view) {
        if (view != null) {
            view.setKeepScreenOn(false);
        }

        cancelTimer();
    }

    private static void keepScreenOnFor(View view, int minute) {
        if (keepAliveHandler == null) {
            // Handler() binds to the calling thread's Looper, so a timed policy must be set from a
            // thread that has one.
            keepAliveHandler = new KeepAliveHandler();
        }

        keepAliveHandler.removeCallbacksAndMessages(null);
        // Clearing earlier posts first keeps only one timer running. Ten minutes becomes 10 * 60 *
        // 1000 = 600000 ms.
        keepAliveHandler.postDelayed(new ScreenOffRunnable(view), minute * 60 * 1000);
    }

    //取消计时
    private static void cancelTimer() {
        if (keepAliveHandler != null) {
            keepAliveHandler.removeCallbacksAndMessages(null);
            keepAliveHandler = null;
        }
    }

    private static class KeepAliveHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
