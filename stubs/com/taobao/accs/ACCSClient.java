// Stand-in for the Alibaba ACCS channel SDK: init only logs; no connection is opened.
package com.taobao.accs;

import android.content.Context;
import android.util.Log;

public class ACCSClient {
    private ACCSClient() {
    }

    public static void init(Context context, AccsClientConfig config) {
        Log.i("ACCSClient", "init tag " + config.tag + ": no push channel in this build");
    }
}
