package com.ixneren.reader.ui.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cysanor.appwidget.ReadBookAppWidget;
import com.ixneren.dbservice.entity.AccountData;
import com.common.libraries.log.DebugLog;

import app.base.net.http.HttpClient;

/**
 * The application's host handler on MessageCenter: it gets every broadcast first, on the main
 * thread. An account message (1538, sent by BaseApplication.setAccount: a sign-in, logout or
 * deletion) saves the new account and puts its uid in the requests' common headers. A new
 * last-read book (1382, sent by ReadSensorData.saveLastReadBook) updates the home-screen widgets.
 * Anything else is ignored.
 */
public class AdPageHost extends Handler {
    private static final int MSG_ACCOUNT = 1538;
    private static final int MSG_LAST_READ_BOOK = 1382;

    private final GlobalApp app;

    public AdPageHost(GlobalApp app) {
        super(Looper.getMainLooper());
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_ACCOUNT && msg.obj instanceof AccountData) {
            DebugLog.debug(GlobalApp.TAG, "account changed, uid " + app.getUserId());
            app.updateAccount((AccountData) msg.obj);
            HttpClient.getOkGo().addCommonHeaders(app.buildHttpHeaders());
        } else if (msg.what == MSG_LAST_READ_BOOK) {
            ComponentName widget = new ComponentName(app, ReadBookAppWidget.class);
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(widget)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(app).getAppWidgetIds(widget)));
        }
    }
}
