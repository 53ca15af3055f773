package com.cysanor.ad.adbase.imp;

/**
 * Told when a vendor SDK that reports its start has finished initializing, with that SDK's app id.
 */
public interface AdLoadCallback {

    void onInitSuccess(String appId);
}
