package com.ixneren.ads.bean;

import java.io.Serializable;

/**
 * Cached under "remove_read_count": whether the ads of the current chapter are removed (a
 * reading reward). Read by AdManager when it decides whether the shield setting applies.
 */
public class RemoveAdsRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean removeCurrentChapterAd;

    public boolean isRemoveCurrentChapterAd() {
        return removeCurrentChapterAd;
    }
}
