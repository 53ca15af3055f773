/*
 * Adds video start and completion callbacks to the shared ad action events.
 */
package com.fenvozo.ffmob.aggregation.base.listener;

public interface VideoAdListener extends AdActionListener{

    void onVideoComplete();

    void onVideoStart();

}
