// Stand-in for the Umeng/agoo Huawei push channel: the vendor channel is not available here; register only logs.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei push channel not available");
    }
}
