/*
 * Static helpers that set up notification delivery and report the push registration ID to the
 * server. initPush registers a notification channel group and a high-importance channel on Android
 * O and later, then calls updateTags. uploadRegistrationId passes the ID to EventTracker. It sends
 * the ID with a GET request only when the ID differs from the one cached in UserPrefs and the user
 * ID is not -1. RegistrationIdCallback writes that cache under the same key once the server
 * answers with code 0, so later calls with an accepted ID send nothing. resetDeviceToken clears
 * the stored device token and hands the upload to PushManager.
 */
package com.ixneren.push.jpush;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixneren.push.umeng.PushManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.request.GetRequest;

import java.util.HashSet;
import java.util.Set;

import app.base.net.http.HttpClient;

public class JPushHelper {
    private static final String TAG = "JPush";
    /**
     * RegistrationIdCallback writes this same literal string itself; the two must stay equal or
     * the skip-if-unchanged check below never matches.
     */
    private static final String REGISTRATION_ID_KEY = "JPUSH_REGISTION_ID";
    /**
     * Same preference key string as PushManager's DEVICE_TOKEN_KEY.
     */
    private static final String DEVICE_TOKEN_KEY = "UM_KEY_DEVICE_TOKEN";

    private JPushHelper() {

    }

    /**
     * 初始化推送
     */
    public static void initPush() {
        // 创建通知渠道
        createNotificationChannel(GlobalApp.getInstance());

        updateTags();
    }

    public static void resetDeviceToken() {
        // The upload below fetches the ID from PushAgent and posts it; it does not read this
        // stored value.
        UserPrefs.getInstance().putStringValue(DEVICE_TOKEN_KEY, "");
        PushManager pushManager = new PushManager();
        pushManager.uploadDeviceToken();
    }

    /**
     * 收集渠道号与版本号作为标签
     */
    public static void updateTags() {
        Set<String> set = new HashSet<>();
        set.add(GlobalApp.getInstance().getChannel2());
        set.add(GlobalApp.getInstance().getVersionName());
    }

    /**
     * Android8.0+ 推送消息都需要设置通道
     */
    private static void createNotificationChannel(Context context) {
        // Channels do not exist before API 26, so earlier versions return without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 分组渠道
            NotificationChannelGroup channelGroup = new NotificationChannelGroup("MyGroupId", "类别");
            notificationManager.createNotificationChannelGroup(channelGroup);

            // The channel ID is the package name. Calling this on every start is allowed, because
            // Android keeps an existing channel with the same ID and only updates its name and
            // description.
            NotificationChannel channel = new NotificationChannel(GlobalApp.getInstance().getPackageName(), "AppNotification", NotificationManager.IMPORTANCE_HIGH);
            channel.setGroup("MyGroupId");
            channel.enableLights(false);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 上传registrationID
     */
    public static void uploadRegistrationId(String id) {
        // Null or empty IDs are dropped before anything is tracked.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Tracked on every call with a non-empty ID, even when the upload below is skipped.
        EventTracker.getInstance().setRegistrationId(id);
        // An ID already accepted by the server is cached under this key, so it is not sent again.
        if (id.equals(UserPrefs.getInstance().getStringPref(REGISTRATION_ID_KEY))) {
            return;
        }

        // A user ID of -1 stops the upload. Because nothing is cached, a later call with a real
        // user ID still sends it.
        if (GlobalApp.getInstance().getUserId() == -1) {
            return;
        }
        LogUtil.log(TAG, "postRegistrationId" + id);
        // The ID goes out as the query parameter jgcid; the callback keeps the ID so it can cache
        // it on success.
        GetRequest<String> request = (GetRequest<String>) HttpClient.<String>get(UrlManager.UrlEndpoints.registrationIdUrl()
                .toString()).params("jgcid", id);
        request.execute(new RegistrationIdCallback(id));
    }
}
