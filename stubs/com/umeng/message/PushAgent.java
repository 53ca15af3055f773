// Stand-in for the Umeng push SDK (PushAgent): register answers a device token derived from ANDROID_ID; no connection, so messages arrive only when the app hands one to its handlers.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.umeng.message.api.UPushRegisterCallback;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private String registrationId = "";
    private String resourcePackageName;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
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

    /** Answers on the main thread: the token is the MD5 of package name and ANDROID_ID. */
    public void register(final UPushRegisterCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Handler main = new Handler(Looper.getMainLooper());
        if (androidId == null || androidId.isEmpty()) {
            main.post(() -> callback.onFailure("-1", "no device id"));
            return;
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

    public void onAppStart() {
        Log.i(TAG, "app start");
    }

    /** The token from register, or "" before it has answered. */
    public synchronized String getRegistrationId() {
        return registrationId;
    }
}
