// Stand-in for the Umeng push SDK: receives the tap on a push notification that UmengMessageHandler posted
// (declared in the manifest, as the SDK's manifest declares its receiver) and hands the message to the
// app's notification click handler.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            UMessage message = new UMessage(new JSONObject(intent.getStringExtra("message")));
            PushAgent.getInstance(context).getNotificationClickHandler().handleMessage(context, message);
        } catch (JSONException | NullPointerException e) {
            Log.w("NotificationClick", "no message in " + intent, e);
        }
    }
}
