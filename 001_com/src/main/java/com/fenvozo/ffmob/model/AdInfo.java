package com.fenvozo.ffmob.model;

/**
 * The landing page of an ad whose app download is offered; it opens when the download is not
 * allowed.
 */
public class AdInfo {
    private final String url;

    public AdInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
