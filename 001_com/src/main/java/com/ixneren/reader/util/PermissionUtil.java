/*
 * Every method here works on the app's own package. The settings pages are opened through one
 * start helper, which adds the task flag when needed and swallows failures.
 */
package com.ixneren.reader.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ixneren.readerapi.common.GlobalConstants;

/**
 * Runtime permission checks and the system settings pages for permissions and notifications.
 */
public class PermissionUtil {

    /**
     * True when every permission given is granted (or none is given).
     */
    public static boolean hasPermissions(String... permissions) {
        // The context is fetched first, but an empty request still answers true when no context
        // exists.
        Context context = GlobalConstants.getAppContext();
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        // With no context, nothing can be checked, so a non-empty request counts as not granted.
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; the rest are not checked.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void openPermissionSettings(Context context) {
        // The package: URI opens this app's own details page, where its permissions are listed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    public static void openNotificationSetting(Context context) {
        Intent intent;
        // From Android 8 the notification page of this package is opened; older systems get the
        // app details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A failure to start, for example when no activity handles the intent, is only printed;
        // the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
