package com.cysanor.ad.adbase.imp;

import android.content.Context;

/**
 * Starts a vendor ad SDK that reports the end of its start through a callback. The callback comes
 * before the ids.
 */
public interface AdSdkInitWithCallback {

    void init(Context context, AdLoadCallback callback, String... params);
}
