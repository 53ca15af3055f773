package com.ixneren.reader.ui.msgcenter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

/**
 * The message center (opened from a push, "/messagecenter"): the H5 page "/messageCenter" in the
 * web container. A tab sent by the push ("INTENT_TABS") goes to the page as its "tabs" parameter.
 */
public class MessageCenterActivity extends StartNewWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            Uri.Builder builder = Uri.parse(UrlManager.getmMainH5Url() + "/messageCenter").buildUpon();
            String tabs = getIntent().getStringExtra("INTENT_TABS");
            if (!TextUtils.isEmpty(tabs)) {
                builder.appendQueryParameter("tabs", tabs);
            }
            getIntent().putExtra("url", UrlManager.getUrlForMoreParams(builder.build().toString()));
        }
        super.onCreate(savedInstanceState);
    }
}
