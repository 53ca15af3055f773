package com.cysanor.ad.adbase.imp;

/**
 * Told the outcome of the ad SDK start, with a short tip text.
 */
public interface AdResultListener {

    void onResult(String tipInfo);
}
