// Stand-in for the Umeng push SDK: handles a message the app is handed; by default it posts it as a plain
// notification, whose tap goes to NotificationClickReceiver and from there to the app's click handler.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.umeng.message.common.UPushNotificationChannel;
import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** A "custom" message goes to dealWithCustomMessage, any other is shown as a notification. */
    public void handleMessage(Context context, UMessage message) {
        if ("custom".equals(message.display_type)) {
            dealWithCustomMessage(context, message);
        } else {
            dealWithNotificationMessage(context, message);
        }
    }

    public void dealWithNotificationMessage(Context context, UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getNotification(context, message);
        if (notification != null && notification.contentIntent == null) {
            Intent click = new Intent(context, NotificationClickReceiver.class).putExtra("message", message.getRaw().toString());
            notification.contentIntent = PendingIntent.getBroadcast(context, String.valueOf(message.msg_id).hashCode(), click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        if (manager != null && notification != null) {
            manager.notify(message.msg_id == null ? 0 : message.msg_id.hashCode(), notification);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
        Log.i("UmengMessageHandler", "custom message " + message);
    }

    public Notification getNotification(Context context, UMessage message) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(context, UPushNotificationChannel.getDefaultMode(context).getId());
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setContentTitle(message.title)
                .setContentText(message.text)
                .setTicker(message.ticker)
                .setSmallIcon(getSmallIconId(context, message))
                .setAutoCancel(true)
                .build();
    }

    /** No large icon: messages carry no image here. */
    public Bitmap getLargeIcon(Context context, UMessage message) {
        return null;
    }

    /** The app's launcher icon. */
    public int getSmallIconId(Context context, UMessage message) {
        return context.getApplicationInfo().icon;
    }
}
