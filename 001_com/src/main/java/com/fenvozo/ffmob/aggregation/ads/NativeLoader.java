/*
 * Handle returned by AdAdapter.createNativeAd, exposing a single loadAD method.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface NativeLoader {

    void loadAD();

}
