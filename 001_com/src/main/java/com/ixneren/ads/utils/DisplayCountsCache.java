package com.ixneren.ads.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often each ad (by ad id) was shown in a slot during this run of the app.
 */
public class DisplayCountsCache {

    private static final DisplayCountsCache INSTANCE = new DisplayCountsCache();

    private final Map<String, Integer> counts = new HashMap<>();

    private DisplayCountsCache() {
    }

    public static DisplayCountsCache getInstance() {
        return INSTANCE;
    }

    /** One more display of ad adId in slot advId. */
    public synchronized void addDisplayCounts(int adId, String advId) {
        String key = advId + "_" + adId;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }
}
