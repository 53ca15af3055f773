/*
 * Extends the shared ad action callbacks with an onAdLoaded notification.
 */
package com.fenvozo.ffmob.aggregation.base.listener;

public interface NativeAdListener extends AdActionListener {

    void onAdLoaded();

}
