/*
 * Resets the read-time task manager's state when the daily reset fires. It clears the task list,
 * current task and running flag, stores the sync time and today's yyyy-MM-dd date, and then sends
 * message 1648 to the manager's handler.
 */
package com.zalratec.inter;

import com.ixneren.reader.ui.util.CloudServiceHelper;
import com.ixneren.reader.ui.util.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Resets the daily read-time task state
 */
class DailyResetListener implements CloudServiceHelper.ResetListener {

    final ReadTimeTaskManager controller;

    DailyResetListener(ReadTimeTaskManager manager) {
        controller = manager;
    }

    @Override
    public void onReset() {
        if (controller.readTimeStore == null) {
            controller.readTimeStore = UserPrefs.getInstance();
        }

        controller.tasks.clear();
        controller.readTimeStore.setEarnTaskDateReadSignSyncNative(System.currentTimeMillis());
        controller.todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        controller.currentTask = null;
        controller.taskRunning = false;

        // A present but unbound account stops here without the message; a null account still sends
        // it.
        if (controller.account != null && !controller.account.isBind()) {
            return;
        }

        controller.handler.sendEmptyMessage(1648);
    }
}
