package com.cysanor.ad.adbase.imp;

import android.content.Context;

/**
 * Starts one vendor ad SDK. The implementations are looked up by class name and created with
 * their no-argument constructor; params carry the app id and the vendor's other settings.
 */
public interface AdSdkInit {

    void init(Context context, String... params);
}
