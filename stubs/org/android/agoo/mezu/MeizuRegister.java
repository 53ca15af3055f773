// Stand-in for the Umeng/agoo Meizu push channel: the vendor channel is not available here; register only logs.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "Meizu push channel not available");
    }
}
