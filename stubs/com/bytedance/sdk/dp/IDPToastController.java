// Stand-in for the Pangle content (drama) SDK: lets the app show the SDK's toasts itself.
package com.bytedance.sdk.dp;

import android.content.Context;

public abstract class IDPToastController {
    public boolean onToast(Context context, String msg, DPToastType type) {
        return false;
    }
}
