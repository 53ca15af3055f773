package com.fenvozo.ffmob.banner;

/**
 * Parameters of one BannerAD load: the refresh interval in seconds the banner page uses (0 for
 * none).
 */
public class BannerRequest {
    private final int refresh;

    public BannerRequest(int refresh) {
        this.refresh = refresh;
    }

    public int getRefresh() {
        return refresh;
    }
}
