package com.comm.advert.model.request;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A splash ad request: the page, the container shown for the ad and the view it is drawn in, the
 * SDK slot id, the size (px) and how long the splash shows (seconds).
 */
public class SplashAdRequest {

    private Activity activity;
    private ViewGroup container;
    private ViewGroup parentView;
    private String postId;
    private int width;
    private int height;
    private long showTime;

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

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
