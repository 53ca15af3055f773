// Stand-in for the Umeng/agoo OPPO push channel: the vendor channel is not available here; register only logs.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "OPPO push channel not available");
    }
}
