// Stand-in for the U-APM crash SDK (com.uc.crashsdk): writes each custom log it is given to android.util.Log; uploads nothing.
package com.uc.crashsdk.export;

import android.util.Log;

public class CrashApi {
    private static final CrashApi INSTANCE = new CrashApi();

    private CrashApi() {
    }

    public static CrashApi getInstance() {
        return INSTANCE;
    }

    public void generateCustomLog(CustomLogInfo info) {
        Log.w("CrashApi", "custom log " + info.type + " callbacks " + info.mCallbacks + "\n" + info.data);
    }
}
