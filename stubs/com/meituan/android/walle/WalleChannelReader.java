// Stand-in for Walle (com.meituan.android.walle): the APK carries no channel block here, so every key reads null and the app's defaults apply.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String get(Context context, String key) {
        return null;
    }
}
