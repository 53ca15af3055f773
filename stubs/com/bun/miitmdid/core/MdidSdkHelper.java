// Stand-in for the MSA SDK's entry point (com.bun.miitmdid, the phone makers' OAID service, a
// device service): this host has no such service, so every request answers "not supported".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    /** Answers the listener at once: the device is not supported. */
    public static void InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
    }
}
