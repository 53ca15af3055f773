// Stand-in for the Umeng/agoo vivo push channel: the vendor channel is not available here; register only logs.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
        Log.i("VivoRegister", "vivo push channel not available");
    }
}
