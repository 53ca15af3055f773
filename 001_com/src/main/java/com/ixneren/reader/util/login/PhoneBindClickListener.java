/*
 * Opens the phone login or bind web page when the phone button on the quick-login screen is
 * tapped. It builds the same URL as MobLogin.openWebPage, but picks the base from its own isLogin
 * flag. pft, pftExtra and the gift id are read from MobLogin's static fields as they stand at
 * click time, and the click is then recorded with Sensors Data.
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

final class PhoneBindClickListener implements View.OnClickListener {
    final Context context;
    final boolean isLogin;
    final String lastPage;

    PhoneBindClickListener(boolean isLogin,String lastPage,Context context ) {
        this.isLogin = isLogin;
        this.lastPage = lastPage;
        this.context = context;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // For example, bind mode with pft "a", pftExtra "b", an empty gift id and lastPage "p"
        // gives the bind URL + "&pft=a,b&lastpage=p".
        String binPhoneUrl = this.isLogin ? UrlManager.getLoginByTel() : UrlManager.getNewBindMobileNumberUrl();
        StringBuffer sb = new StringBuffer(binPhoneUrl);
        if (!TextUtils.isEmpty(MobLogin.pft)) {
            sb.append("&pft=");
            sb.append(MobLogin.pft);
            sb.append(",");
            sb.append(MobLogin.pftExtra);
        }
        if (!TextUtils.isEmpty(MobLogin.getGiftId())) {
            sb.append("&giftid=");
            sb.append(MobLogin.getGiftId());
        }
        if (!TextUtils.isEmpty(this.lastPage)) {
            sb.append("&lastpage=");
            sb.append(this.lastPage);
        }
        Intent intent = new Intent(this.context, StartNewWebActivity.class);
        intent.putExtra("url", sb.toString());
        Context context = this.context;
        if (context != null) {
            context.startActivity(intent);
        }
        // The click is tracked even when the context is null and nothing opens.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
