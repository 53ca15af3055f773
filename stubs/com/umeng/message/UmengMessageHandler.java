// Stand-in for the Umeng push SDK: handles a message the app is handed; by default it posts it as a plain notification.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.umeng.message.common.UPushNotificationChannel;
import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getNotification(context, message);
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
