package com.ixneren.ads.callback;

/**
 * Told which ad positions inside a chapter page became visible.
 */
public interface AdExposureCallback {

    void onExposure(int... positions);
}
