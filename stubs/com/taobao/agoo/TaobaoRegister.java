// Stand-in for the Alibaba agoo push SDK: remembers nothing and opens no channel; only logs.
package com.taobao.agoo;

import android.content.Context;
import android.util.Log;

public class TaobaoRegister {
    private TaobaoRegister() {
    }

    public static void setAccsConfigTag(Context context, String tag) {
        Log.i("TaobaoRegister", "accs config tag " + tag);
    }
}
