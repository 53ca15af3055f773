package com.fenvozo.ffmob.listener;

/**
 * Events of an ffmob interstitial: shown, tapped, closed, or failed to load.
 */
public interface AdStateListener {
    void onADClicked();

    void onADPresent();

    void onADClosed();

    void onADFailed();
}
