/*
 * Handle returned by AdAdapter.createFullScreenAd, with a single loadAD method.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface VideoLoader {


    void loadAD();

}
