package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

/**
 * The VIP purchase page: the H5 VIP center in the web container, with the VIP refresh flag (333)
 * so the account is read again when the page closes. The caller's label (e.g. "阅读器-免广告")
 * goes to the page as its source.
 */
public class VipActivity extends StartNewWebActivity {

    public static Intent instance(Context context, String source) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("url", UrlManager.getVipCenter("", source));
        intent.putExtra("web_refresh_flag", 333);
        return intent;
    }
}
