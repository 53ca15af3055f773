package com.ixneren.reader.util.login;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

/**
 * The close button of the one-key login page: leaves the login page.
 */
class DetailsCallback implements UnifyUiConfig.CustomViewListener {
    final QuickLogin quickLogin;

    DetailsCallback(QuickLogin quickLogin) {
        this.quickLogin = quickLogin;
    }

    @Override
    public void onClick(Context context, View view) {
        if (quickLogin != null) {
            quickLogin.quitActivity();
        }
    }
}
