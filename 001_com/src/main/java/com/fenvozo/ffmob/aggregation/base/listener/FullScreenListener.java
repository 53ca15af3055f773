package com.fenvozo.ffmob.aggregation.base.listener;

/**
 * Listener of a full-screen video ad: the shared callbacks plus video start and completion.
 */
public interface FullScreenListener extends VideoAdListener {
}
