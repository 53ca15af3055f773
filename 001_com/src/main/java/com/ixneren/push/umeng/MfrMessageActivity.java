/*
 * Activity opened when a notification delivered through a phone maker's channel is tapped.
 * onMessage records the click with PushAutoTrackHelper and lets the Umeng base class handle the
 * intent. It then passes the intent's body extra to a new PushManager's handleNotificationClick,
 * which parses the JSON itself. Finally it finishes the activity.
 */
package com.ixneren.push.umeng;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * 处理厂商通道推送消息的点击
 */
public class MfrMessageActivity extends UmengNotifyClickActivity {
    private static final String LOG_TAG = "Umeng_Push";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().getDecorView().setSystemUiVisibility(4);
        // The flash_act layout is what shows during the short time before finish is called.
        setContentView(R.layout.flash_act);
    }


    @Override
    public void onMessage(Intent intent) {
        PushAutoTrackHelper.onUMengActivityMessage(intent);
        super.onMessage(intent);
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            String body = intent.getStringExtra("body");
            if (!TextUtils.isEmpty(body)) {
                try {
                    if (!TextUtils.isEmpty(body)) {
                        PushManager pushManager = new PushManager();
                        // Passing a null message makes handleNotificationClick parse the body
                        // string instead of UMessage extras.
                        pushManager.handleNotificationClick(this, null, body);
                    }
                } catch (Exception exp) {
                    // Any exception from parsing or starting the target is printed, so finish
                    // below still runs.
                    exp.printStackTrace();
                }
            }
        }
        // Finishes whether or not a body was present.
        finish();
    }
}
