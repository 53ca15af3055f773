// Stand-in for the Sensors Analytics SDK: the push/notification hooks its build plugin inserts; each one only logs.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * No push event is ever recorded from these hooks, whereas the real SDK uses them to track taps on
 * push notifications.
 */
public class PushAutoTrackHelper {
    private static final String TAG = "SensorsData";

    private PushAutoTrackHelper() {
    }

    public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
        Log.d(TAG, "pending activity intent " + requestCode + " " + intent);
    }

    public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
        Log.d(TAG, "pending activity " + pendingIntent + " for " + intent);
    }

    public static void hookIntentGetBroadcast(Context context, int requestCode, Intent intent, int flags) {
        Log.d(TAG, "pending broadcast intent " + requestCode + " " + intent);
    }

    public static void hookPendingIntentGetBroadcast(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
        Log.d(TAG, "pending broadcast " + pendingIntent + " for " + intent);
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Log.d(TAG, "broadcast " + intent + " to " + receiver);
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
        Log.d(TAG, "notify " + id + " " + notification);
    }

    public static void onUMengActivityMessage(Intent intent) {
        Log.d(TAG, "Umeng vendor-channel message " + intent);
    }

    public static void onUMengNotificationClick(Object message) {
        Log.d(TAG, "Umeng notification click " + message);
    }
}
