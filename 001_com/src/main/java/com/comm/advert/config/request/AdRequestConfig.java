package com.comm.advert.config.request;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A request to an ad module (AdvertManager.loadAd): the page, the outer container and the layout
 * the ad is drawn in, the width (px) and the SDK slot id.
 */
public class AdRequestConfig {

    private Activity activity;
    private ViewGroup container;
    private ViewGroup adLayout;
    private int width;
    private String postId;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getAdLayout() {
        return adLayout;
    }

    public void setAdLayout(ViewGroup adLayout) {
        this.adLayout = adLayout;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
