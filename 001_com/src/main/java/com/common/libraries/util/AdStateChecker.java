package com.common.libraries.util;

import android.app.NotificationManager;
import android.content.Context;

import com.ixneren.reader.util.PermissionUtil;

/**
 * The app's notification state, as the prompts read it: while notifications are on, the
 * "turn on notifications" popups and buttons are suppressed; showPanel opens the system page
 * where the user turns them on.
 */
public class AdStateChecker {

    private AdStateChecker() {
    }

    /** True when the app may post notifications, so no prompt is needed. */
    public static boolean isSuppressed(Context context) {
        if (context == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    /** Opens the app's notification settings. */
    public static void showPanel(Context context) {
        if (context != null) {
            PermissionUtil.openNotificationSetting(context);
        }
    }
}
