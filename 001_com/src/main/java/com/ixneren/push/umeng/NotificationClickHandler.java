/*
 * Routes each click action the Umeng SDK reports (custom action, launch app, open activity, open
 * URL) to PushManager.handleNotificationClick, after recording the click through
 * PushAutoTrackHelper. openActivity and openUrl first run the SDK's own behaviour, while
 * dealWithCustomAction and launchApp replace it. Messages without extras are recorded but not
 * routed.
 */
package com.ixneren.push.umeng;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 通知事件的处理,其中各种事件分别代表不同的动作触发
 */
class NotificationClickHandler extends UmengNotificationClickHandler {

    final PushManager manager;

    NotificationClickHandler(PushManager pushManager) {
        super();
        this.manager = pushManager;
    }

    /**
     * 自定义行为的回调处理
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        PushAutoTrackHelper.onUMengNotificationClick(msg);
        if (msg.extra != null) {
            // An empty body is passed because the UMessage itself carries the extras.
            manager.handleNotificationClick(context, msg, "");
        }
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        // The base launchApp is not called, so what opens depends only on the intent
        // handleNotificationClick starts.
        PushAutoTrackHelper.onUMengNotificationClick(msg);
        if (msg.extra != null) {
            manager.handleNotificationClick(context, msg, "");
        }
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        PushAutoTrackHelper.onUMengNotificationClick(msg);
        super.openActivity(context, msg);
        if (msg.extra != null) {
            manager.handleNotificationClick(context, msg, "");
        }
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        PushAutoTrackHelper.onUMengNotificationClick(msg);
        super.openUrl(context, msg);
        if (msg.extra != null) {
            manager.handleNotificationClick(context, msg, "");
        }
    }
}
