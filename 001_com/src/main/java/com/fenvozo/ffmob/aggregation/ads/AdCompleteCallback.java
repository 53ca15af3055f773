/*
 * Callback type returned by AdAdapter.createNativeExpressAd, with one onComplete hook.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface AdCompleteCallback {

    void onComplete();

}
