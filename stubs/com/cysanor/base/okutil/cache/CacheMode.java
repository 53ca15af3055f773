// Stand-in for OkGo's cache mode (relocated as com.cysanor.base.okutil): how a request uses the response cache.
package com.cysanor.base.okutil.cache;

public enum CacheMode {
    /** Always ask the network, never read or write the cache. */
    NO_CACHE,
    /** Ask the network; keep the answer; on failure hand back the kept answer. */
    REQUEST_FAILED_READ_CACHE
}
