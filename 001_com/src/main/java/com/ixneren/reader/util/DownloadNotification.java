/*
 * Drives one status-bar notification for a download, posted under one id and drawn through a
 * custom RemoteViews layout with a title and a progress text. getInstance makes one instance
 * lazily and keeps the first Context it is given. setup must run before updateProgress and
 * setContentIntent2, because it creates the Notification those two change. On API 16 and above,
 * show replaces that object with a newly built one that carries over its flags and click intent.
 * Each post is also reported to the analytics helper's onNotify hook.
 */
package com.ixneren.reader.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import com.ixneren.reader.ui.util.GlobalApp;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class DownloadNotification {

    /**
     * updateProgress treats -1 as failure, the same value as STATUS_FAILED.
     */
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_CANCELED = -2;
    private static DownloadNotification instance;

    /** 通知栏标题 */
    private String title;
    /** 通知栏标题内容 */
    private String message;
    /** 通知栏图标 */
    private int icon;
    /** 点击跳转的intent */
    private PendingIntent contentIntent;
    private Notification notification;
    private Context context;
    private NotificationManager notificationManager;
    private long startTime = System.currentTimeMillis();
    private int notifyId;

    RemoteViews remoteViews = null;

    /**
     * Creates the shared instance on the first call; later calls ignore their context argument.
     */
    public static DownloadNotification getInstance(Context context){
        if(instance == null){
            instance = new DownloadNotification(context);
        }
        return instance;
    }

    private DownloadNotification(Context context) {
        this.context = context;
        // The layout resource id doubles as the notification id, and show also uses it as the
        // RemoteViews layout.
        notifyId =  R.layout.download_notify_layout;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showPreparing(int precent) {
        // Posts a fixed preparing message through show, with no click intent of its own.
        show("正在准备下载资源", null);
    }

    public void updateProgress(int precent) {
        // Needs the notification created by setup. -1 shows the failure text, 100 shows the
        // completion text, and any other value shows a percent, e.g. 42 gives a progress text
        // containing 42%. The notification is posted again each time so the change in the layout
        // shows up.
        if (notification.contentView != null){
            if(precent == -1){
                //下载失败
                notification.contentView.setTextViewText(R.id.notificationPercent, "下载失败！ ");
            } else if(precent == 100){
                //下载成功
                notification.contentView.setTextViewText(R.id.notificationPercent, "下载完成，请点击安装");
            } else {
                notification.contentView.setTextViewText(R.id.notificationPercent, "进度(" + precent + "%) : ");
            }
        }
        notificationManager.notify(notifyId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
    }

    /**
     * Replaces the click intent on the current notification object without posting it again. The
     * change shows on the next post, and show keeps this intent when it is called with a null
     * intent.
     */
    public void setContentIntent2(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        notification.contentIntent = this.contentIntent;
    }


    public void setup(int icon, String title, String tickerText) {
        this.title = title;
        this.message = tickerText;
        this.icon = icon;
        // Builds a bare Notification whose flags and click intent show merges into the
        // builder-made one, so INSISTENT, AUTO_CANCEL and ONLY_ALERT_ONCE carry into later posts.
        this.notification = new Notification();
        notification.tickerText = this.title;         //通知栏标题
        notification.icon = this.icon;                //通知栏图标
        notification.flags = Notification.FLAG_INSISTENT;

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = this.contentIntent;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        show(tickerText, null);
    }

    /**
     * On API 16 and above, a freshly built notification is stored in the field and posted under
     * notifyId. Below API 16, the field is reposted under notifyId.
     */
    public void show(String contentText, Intent intent) {
        RemoteViews contentView = new RemoteViews(GlobalApp.getInstance().getPackageName(), notifyId);
        contentView.setTextViewText(R.id.notificationTitle, "应用下载");
        contentView.setTextViewText(R.id.notificationPercent, contentText);

        final Notification.Builder builder = new Notification.Builder(GlobalApp.getInstance());
        PendingIntent pendingIntent = null;
        if (intent != null) {
            // The analytics hooks wrap PendingIntent.getActivity and receive the same arguments.
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        }
        builder.setContent(contentView)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(GlobalApp.getInstance().getString(R.string.txt_app_downing))
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(GlobalApp
                        .getInstance().getResources(), R.mipmap.logo))
                .setOngoing(false)
                .setTicker(contentText);

        // This local variable shadows the field; on API 16 and above it is copied into the field,
        // which updateProgress and setContentIntent2 work on.
        Notification notification = null;
        if (notificationManager != null) {
            try {
                // On API 16 and above, the flags of the previous notification are OR-ed in, and
                // its click intent is kept when no new intent was given. The new object then
                // replaces the field, so updateProgress changes the notification that is on
                // screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification = builder.build();
                    if (this.notification != null) {
                        notification.flags |= this.notification.flags;
                        if (pendingIntent == null) {
                            notification.contentIntent = this.notification.contentIntent;
                        }
                    }
                    this.notification = notification;
                    notificationManager.notify(notifyId, notification);
                    PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
                } else {
                    // Below API 16 the builder result is not used and the object from setup is
                    // posted again, so contentText does not change what is shown on this path.
                    notificationManager.notify(notifyId, this.notification);
                    PushAutoTrackHelper.onNotify(notificationManager, notifyId, this.notification);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public void cancel() {
        // Removes the notification by id; the instance and its Notification object stay for reuse.
        notificationManager.cancel(notifyId);
    }

}
