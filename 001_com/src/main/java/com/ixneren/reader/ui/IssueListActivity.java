package com.ixneren.reader.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

/**
 * Help and feedback (意见反馈) from the personal center: the H5 page "/feedback" in the web
 * container.
 */
public class IssueListActivity extends StartNewWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            getIntent().putExtra("url", UrlManager.getUrlForMoreParams(UrlManager.getmMainH5Url() + "/feedback"));
        }
        super.onCreate(savedInstanceState);
    }
}
