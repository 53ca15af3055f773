package com.ixneren.reader.ui.util;

import android.content.Context;

/**
 * The channel/splash-ad setup that GlobalApp.initChannelUtil starts once the user has trusted the
 * app. The implementation is com.ixneren.reader.util.DefaultSpreadAdController.
 */
public interface SpreadAdController {

    void init(Context context);
}
