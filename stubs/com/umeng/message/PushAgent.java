// Stand-in for the Umeng push SDK (PushAgent): register answers a device token derived from the device id
// (ANDROID_ID, or, where the device gives none, an id made once and kept, as the SDK's own device id is); no
// connection, so a message arrives only when it is handed to deliver (the start command's push step).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private String registrationId = "";
    private String resourcePackageName;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application (a new process, or a new application in the host, gets its own). */
    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new PushAgent(application);
        }
        return instance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
        Log.i(TAG, "setup");
    }

    public void setResourcePackageName(String packageName) {
        this.resourcePackageName = packageName;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler != null ? notificationClickHandler : new UmengNotificationClickHandler();
    }

    /** Answers on the main thread: the token is the MD5 of package name and device id. */
    public void register(final UPushRegisterCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Handler main = new Handler(Looper.getMainLooper());
        if (androidId == null || androidId.isEmpty()) {
            android.content.SharedPreferences prefs = context.getSharedPreferences("umeng_push_device", Context.MODE_PRIVATE);
            androidId = prefs.getString("id", UUID.randomUUID().toString());
            prefs.edit().putString("id", androidId).apply();
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((context.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8));
            final String token = String.format("%032x", new BigInteger(1, digest));
            synchronized (this) {
                registrationId = token;
            }
            Log.i(TAG, "registered, resources from " + resourcePackageName);
            main.post(() -> callback.onSuccess(token));
        } catch (NoSuchAlgorithmException e) {
            main.post(() -> callback.onFailure("-1", e.toString()));
        }
    }

    /** Push is switched on and off locally only; the switch call always succeeds. */
    public void enable(IUmengCallback callback) {
        Log.i(TAG, "push enabled");
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public void disable(IUmengCallback callback) {
        Log.i(TAG, "push disabled");
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    /**
     * A message as it comes from the push server (JSON, see UMessage), handed to the message handler on the
     * main thread: a notification is shown, a custom message goes to dealWithCustomMessage.
     */
    public void deliver(String json) throws JSONException {
        final UMessage message = new UMessage(new JSONObject(json));
        final UmengMessageHandler handler = messageHandler != null ? messageHandler : new UmengMessageHandler();
        new Handler(Looper.getMainLooper()).post(() -> handler.handleMessage(context, message));
    }

    public void onAppStart() {
        Log.i(TAG, "app start");
    }

    /** The token from register, or "" before it has answered. */
    public synchronized String getRegistrationId() {
        return registrationId;
    }
}
