package com.ixneren.reader.ui.util;

import android.content.Intent;
import android.text.TextUtils;

import com.common.libraries.log.DebugLog;

/**
 * Sharing from the reader, and the background share session that GlobalApp starts and stops when
 * the last activity stops. A share goes to the system share sheet with the title, description and
 * link as text (the social-share SDK is not available).
 */
public class ShareHelper {
    private static final String TAG = "ShareHelper";
    private static volatile ShareHelper instance;

    private boolean started;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /**
     * Opens the system share sheet. iconUrl, bookId and bookName are only logged.
     */
    public void share(String title, String desc, String iconUrl, String url, String bookId, String bookName) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(desc)) {
            text.append(desc);
        }
        if (!TextUtils.isEmpty(url)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DebugLog.debug(TAG, "share " + bookId + " " + bookName + " " + iconUrl);
        try {
            GlobalApp.getInstance().startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
