/*
 * Declares the callbacks for an ad being clicked, being shown, and finishing playback.
 */
package com.fenvozo.ffmob.video;

public interface VideoADListener2 {
    void onAdClick();

    void show();

    void onCompletion();
}
