/*
 * Handle returned by AdAdapter.createBannerAd, exposing a single loadAD method.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface BannerLoader {

    void loadAD();

}
