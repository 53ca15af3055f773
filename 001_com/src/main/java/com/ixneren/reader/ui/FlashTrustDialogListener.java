/*
 * Handles the user-trust dialog on the splash screen, and refusing finishes the activity. Agreeing
 * clears the default delay and marks the dialog as answered. It then starts app services in order:
 * Umeng, channel, lifecycle registration, HTTP client, push, and the ad SDK with an AdLoadCallback
 * built on this listener. It logs event 2524 and finally checks permissions, either showing the
 * permission popup or going straight to initAfterPermission.
 */
package com.ixneren.reader.ui;

import com.ixneren.ads.utils.AdSdkInitializer;
import com.ixneren.push.jpush.JPushHelper;
import com.ixneren.reader.ui.dialog.PermissionGetPopup;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.PermissionUtil;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.library.dialog.XPopup;

class FlashTrustDialogListener implements UserTrustDialog.TrustDialogListener {
    final FlashActivity activity;

    FlashTrustDialogListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        // defaultDelay is static, so the zero delay applies to every FlashActivity from here on,
        // not just this one.
        FlashActivity.defaultDelay = 0L;
        GlobalApp.getInstance().setShowClose(true);
        activity.showUserTrust = true;
        activity.trustDialogShowing = false;
        GlobalApp.getInstance().initUmeng();
        activity.shouldShowUserTrust(true);
        GlobalApp.getInstance().initChannelUtil();
        GlobalApp.getInstance().registerLifecycle(activity);
        GlobalApp.getInstance().initHttpClient(GlobalApp.getInstance());
        JPushHelper.initPush();
        AdSdkInitializer.getInstance().init(GlobalApp.getInstance(), DeviceUtils.getCurrentProcessName(GlobalApp.getInstance()), new AdLoadCallback(this));
        StatisticsManager.getInstance().logEvent("2524", "1-3");
        // Missing permissions show a popup that back presses and outside taps cannot close, so the
        // user must answer it. The answer goes to PermissionResultListener.
        if (!PermissionUtil.hasPermissions(activity.permissions)) {
            // 自定义权限弹窗
            final PermissionGetPopup permissionGetPopup = new PermissionGetPopup(activity, new PermissionResultListener(this));
            // 权限申请
            new XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(permissionGetPopup)
                    .show();
        } else {
            activity.initAfterPermission();
        }
    }

    @Override
    public void onRefuse() {
        activity.finish();
    }


}
