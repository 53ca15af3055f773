package com.ixneren.reader.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

/**
 * Share the app with friends (the download QR code) from the personal center: the H5 page
 * "/friendsShare" in the web container, unless the caller passes a non-empty "url".
 */
public class QRCodeShareActivity extends StartNewWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            getIntent().putExtra("url", UrlManager.getUrlForMoreParams(UrlManager.getmMainH5Url() + "/friendsShare"));
        }
        super.onCreate(savedInstanceState);
    }
}
