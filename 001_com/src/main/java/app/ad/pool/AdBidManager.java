package app.ad.pool;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one {@link AdPool} per key: an ad slot ("GG-31"), a slot's child pool
 * ("GG-31_child" + sdkId) or a bid config title. The pool keeps the slot's cached ads, its bidding
 * rounds, its bidding switch and cache expiry, and its log of failures. A pool is made on first
 * use and lives as long as the process.
 */
public class AdBidManager {

    private static final ConcurrentHashMap<String, AdPool> pools = new ConcurrentHashMap<>();

    private AdBidManager() {
    }

    /**
     * A null key is taken as the empty key.
     */
    public static AdPool getPool(String key) {
        String poolKey = key == null ? "" : key;
        AdPool pool = pools.get(poolKey);
        if (pool == null) {
            AdPool created = new AdPool(poolKey);
            pool = pools.putIfAbsent(poolKey, created);
            if (pool == null) {
                pool = created;
            }
        }
        return pool;
    }
}
