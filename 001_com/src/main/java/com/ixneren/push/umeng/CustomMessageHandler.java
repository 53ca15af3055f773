/*
 * Receives Umeng push messages as they arrive and builds the notification shown for each.
 * getNotification reads notification_type and category from the message extras. It counts inside
 * messages into the StandInsideMessage value in ClientConfig and onto the app badge, and reports
 * arrival through EventTracker with the owning PushManager's source. It then returns the SDK's
 * default notification unless builder_id is 16, in which case it fills the umeng_notification_view
 * layout with title, text and icons. PushManager.handleNotificationClick lowers the same counter
 * when a type 2 message is opened.
 */
package com.ixneren.push.umeng;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ixneren.reader.ui.badge.BadgeManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.ClientConfig;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.common.UPushNotificationChannel;
import com.umeng.message.entity.UMessage;

/**
 * 消息处理的具体类
 */
class CustomMessageHandler extends UmengMessageHandler {
    /**
     * Supplies the source tag sent with the arrival event.
     */
    final PushManager manager;

    CustomMessageHandler(PushManager pushManager) {
        super();
        this.manager =pushManager;
    }

    /**
     * 通知的回调方法（通知送达时回调）
     */
    @Override
    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        super.dealWithNotificationMessage(context, uMessage);
    }

    /**
     * 自定义消息的回调方法
     */
    @Override
    public void dealWithCustomMessage(Context context, UMessage uMessage) {
    }

    /**
     * builder_id=16 表示自定义消息通知样式的ID
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        if (msg.extra != null) {
            // Type defaults to "1" when the extra is absent or empty, and category defaults to an
            // empty string; both are only overwritten by non-empty values.
            String type = "1";
            String category = "";
            if (msg.extra.get("notification_type") != null && !TextUtils.isEmpty(msg.extra.get("notification_type"))) {
                type = msg.extra.get("notification_type");
            }
            if (msg.extra.get("category") != null && !TextUtils.isEmpty(msg.extra.get("category"))) {
                category = msg.extra.get("category");
            }

            // A message counts as an inside message when its type is "2" or its action_data
            // contains /messagecenter. For example, type "1" with action_data containing
            // "/messagecenter" still raises the counter.
            if (type.equals("2") || (msg.extra.get("action_data") != null && msg.extra.get("action_data").contains("/messagecenter"))) {
                // 保存消息的总数，用于在消息中心清空时，减少未读消息
                String value = ClientConfig.getInstance(context).getValue("StandInsideMessage");
                // With no stored value the count starts at 0, so the first such message stores
                // "1".
                int messageNum = 0;
                if (!TextUtils.isEmpty(value)) {
                    messageNum = Integer.parseInt(value);
                }
                LogUtil.log("StandInsideMessage", "get" + messageNum);
                messageNum = messageNum + 1;
                LogUtil.log("StandInsideMessage", "add" + messageNum);

                ClientConfig.getInstance(context).putValue("StandInsideMessage", String.valueOf(messageNum));
                // The badge shows the stored counter; clicking a type 2 message lowers both.
                BadgeManager.setUnreadCount(messageNum);
            }
            //上报到达数
            EventTracker.getInstance().trackPushEvent("umPushArrived", msg.msg_id, msg.text, type, msg.title, manager.source, "", category, msg.extra.get("action_data"));
        }

        // 采用默认的展示样式
        if (msg.builder_id != 16) {
            return super.getNotification(context, msg);
        }
        // 否则，采用自定义的样式渲染页面
        Notification.Builder builder;
        // From API 26 the builder needs a channel ID, so the SDK's default channel is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel = UPushNotificationChannel.getDefaultMode(context);
            builder = new Notification.Builder(context, mNotificationChannel.getId());
        } else {
            builder = new Notification.Builder(context);
        }
        // The same small icon goes into the custom view and to setSmallIcon, since a notification
        // needs a small icon even when its content view is custom.
        RemoteViews rc = new RemoteViews(context.getPackageName(), R.layout.umeng_notification_view);
        rc.setTextViewText(R.id.notification_title, msg.title);
        rc.setTextViewText(R.id.notification_text, msg.text);
        rc.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
        rc.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
        builder.setContent(rc)// 内容
                .setSmallIcon(getSmallIconId(context, msg))// 小 icon
                .setTicker(msg.ticker)
                .setAutoCancel(true);
        // Auto-cancel removes the notification once it is tapped.
        return builder.getNotification();
    }
}
