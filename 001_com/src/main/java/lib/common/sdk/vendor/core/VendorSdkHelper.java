package lib.common.sdk.vendor.core;

import android.content.Context;

/**
 * Start of the phone maker's services on a maker ROM. GlobalApp calls init once, in the main
 * process, after the user has agreed to the terms and only when RomUtil.isVendorRom() is true.
 * The build carries no maker SDK (the maker push channels start in PushManager), so init only
 * marks the start as done; a second call does nothing.
 */
public final class VendorSdkHelper {

    private static volatile boolean initialized;

    private VendorSdkHelper() {
    }

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
    }
}
