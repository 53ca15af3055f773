package com.fenvozo.ffmob.aggregation.base.listener;

/**
 * Listener of one ad format; it has the shared exposure, click, error and close callbacks.
 */
public interface NativeListener extends AdActionListener {
}
