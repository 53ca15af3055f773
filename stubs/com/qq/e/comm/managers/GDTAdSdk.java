// Stand-in for the Tencent GDT ad SDK: SDK entry point; init only remembers the app id, no network.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
