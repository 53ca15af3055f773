// Stand-in for the Umeng push SDK: what a tap on a push notification does; the app overrides these.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    private static final String TAG = "UmengClickHandler";

    /** A tapped notification: what it does is the message's after_open. */
    public void handleMessage(Context context, UMessage message) {
        switch (message.after_open) {
            case "go_url":
                openUrl(context, message);
                break;
            case "go_activity":
                openActivity(context, message);
                break;
            case "go_custom":
                dealWithCustomAction(context, message);
                break;
            default:
                launchApp(context, message);
                break;
        }
    }

    public void dealWithCustomAction(Context context, UMessage message) {
        Log.i(TAG, "custom action " + message);
    }

    /** Opens the app's launcher activity. */
    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openActivity(Context context, UMessage message) {
        Log.i(TAG, "open activity " + message);
    }

    public void openUrl(Context context, UMessage message) {
        Log.i(TAG, "open url " + message);
    }
}
