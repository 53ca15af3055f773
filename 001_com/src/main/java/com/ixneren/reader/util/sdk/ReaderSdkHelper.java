package com.ixneren.reader.util.sdk;

import android.content.Context;

import com.obsalio.bookreader.application.ReadApplication;

/**
 * Starts the reader module early in the Application's start, so its context and caches exist
 * before any screen uses them. The reader's host bridges are wired later by GlobalApp.
 */
public class ReaderSdkHelper {

    private static volatile ReaderSdkHelper instance;

    private boolean initialized;

    public static ReaderSdkHelper getInstance() {
        if (instance == null) {
            synchronized (ReaderSdkHelper.class) {
                if (instance == null) {
                    instance = new ReaderSdkHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        ReadApplication.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
