package com.ixneren.ads.callback;

/**
 * Handed to an insert ad action next to its {@code AdActionCallback}, for the interaction with
 * the page around the ad. No action uses it yet.
 */
public interface AdInteractiveCallback {
}
