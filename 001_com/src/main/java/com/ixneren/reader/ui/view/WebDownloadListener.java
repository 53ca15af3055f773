package com.ixneren.reader.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.common.libraries.log.DebugLog;

/**
 * Downloads from a page are handed to the system (browser or download handler) as a VIEW intent.
 */
class WebDownloadListener implements DownloadListener {
    final WebViewController controller;

    WebDownloadListener(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DebugLog.debug(WebViewController.getLogTag(), "onDownloadStart url: " + url);
        if (controller.activity == null || url == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            controller.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
