/*
 * Opens the WeChat login or bind web page when the WeChat button on the quick-login screen is
 * tapped, then records the click with Sensors Data.
 */
package com.ixneren.reader.util.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class WeChatBindClickListener implements View.OnClickListener {
    final Context context;
    final boolean isLogin;
    final String lastPage;

    WeChatBindClickListener(Context context, boolean isLogin, String lastPage) {
        this.context = context;
        this.isLogin = isLogin;
        this.lastPage = lastPage;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.context, StartNewWebActivity.class);
        // Login mode opens the phone-login URL and bind mode the WeChat bind URL; unlike the phone
        // button, pft is never added. For example, bind mode with gift id "g" and lastPage "p"
        // gives the WeChat bind URL + "&giftid=g&lastpage=p".
        StringBuffer sb = new StringBuffer(this.isLogin ? UrlManager.getLoginByTel() : UrlManager.getBindThidWxUrl());
        if (!TextUtils.isEmpty(MobLogin.getGiftId())) {
            sb.append("&giftid=");
            sb.append(MobLogin.getGiftId());
        }
        if (!TextUtils.isEmpty(this.lastPage)) {
            sb.append("&lastpage=");
            sb.append(this.lastPage);
        }
        intent.putExtra("url", sb.toString());
        Context context = this.context;
        // A null context skips the start, but the click is still tracked.
        if (context != null) {
            context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
