package com.fenvozo.ffmob.aggregation.base.listener;

import com.fenvozo.ffmob.adapter.common.NativeAdData;

import java.util.List;

/**
 * Listener of a feed/splash native load: the shared callbacks plus the loaded items.
 */
public interface NativeCallback extends AdActionListener {
    void onAdLoaded(List<NativeAdData> ads);
}
