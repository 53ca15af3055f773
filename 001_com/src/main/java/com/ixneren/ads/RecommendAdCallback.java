package com.ixneren.ads;

/**
 * Answer of requestRecommendAd (the recommend ad shown in place of a shielded GG-1); it works as
 * {@link CloseClickListener}.
 */
class RecommendAdCallback extends CloseClickListener {
    RecommendAdCallback(String advId, AdManager.AdvertCallback callback) {
        super(advId, callback);
    }
}
