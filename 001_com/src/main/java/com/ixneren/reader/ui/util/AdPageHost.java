package com.ixneren.reader.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixneren.dbservice.entity.AccountData;
import com.common.libraries.log.DebugLog;

import app.base.net.http.HttpClient;

/**
 * The application's host handler on MessageCenter: it gets every broadcast first, on the main
 * thread. An account message (1538, sent by BaseApplication.setAccount: a sign-in, logout or
 * deletion) saves the new account and puts its uid in the requests' common headers; anything else
 * is ignored.
 */
public class AdPageHost extends Handler {
    private static final int MSG_ACCOUNT = 1538;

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
        }
    }
}
