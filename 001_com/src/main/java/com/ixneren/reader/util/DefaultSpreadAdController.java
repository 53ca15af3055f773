package com.ixneren.reader.util;

import android.content.Context;

import com.ixneren.reader.ui.util.BaseApplication;
import com.ixneren.reader.ui.util.SpreadAdController;

/**
 * The channel set-up that waits for the user's trust: once the user has trusted the app, the
 * channel settings of the manifest are applied (BaseApplication does so at start only for an
 * already trusted version).
 */
public class DefaultSpreadAdController implements SpreadAdController {

    @Override
    public void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app instanceof BaseApplication) {
            ((BaseApplication) app).initSdkWithContext(app);
        }
    }
}
