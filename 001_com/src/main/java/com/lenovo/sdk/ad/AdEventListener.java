package com.lenovo.sdk.ad;

/**
 * Receives the events of an ad slot.
 */
public interface AdEventListener {
    void onAdEvent(AdEvent event);
}
