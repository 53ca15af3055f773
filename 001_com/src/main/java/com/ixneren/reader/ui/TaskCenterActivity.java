package com.ixneren.reader.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

/**
 * The task center (earn coins): the H5 page "/taskCenter" in the web container. An anchor passed
 * as "earn_integral_tab_value" goes to the page as its "tab" parameter.
 */
public class TaskCenterActivity extends StartNewWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            Uri.Builder builder = Uri.parse(UrlManager.getmMainH5Url() + "/taskCenter").buildUpon();
            String anchor = getIntent().getStringExtra("earn_integral_tab_value");
            if (!TextUtils.isEmpty(anchor)) {
                builder.appendQueryParameter("tab", anchor);
            }
            getIntent().putExtra("url", UrlManager.getUrlForMoreParams(builder.build().toString()));
        }
        super.onCreate(savedInstanceState);
    }
}
