package com.ixneren.reader.ui.view;

import android.os.Message;
import android.view.View;

/**
 * One page of a TabIndicateViewPage: a titled content view with its own loading. The pager shows
 * getContentView under the tab named by the title, calls loadOnFirstShow when the page is first
 * selected and onPause when it is left; messages the pager sends reach every page through
 * onMessage.
 */
public abstract class CommentPageView {

    private final String title;

    protected CommentPageView(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    protected abstract View getContentView();

    public abstract boolean isLoading();

    public abstract void destroy();

    protected abstract void onStop();

    protected abstract void onPause();

    protected abstract void loadOnFirstShow();

    protected abstract void handleMessage(Message message);

    /**
     * Reloads when a reload was asked for while the page was not shown; nothing here.
     */
    public void reloadIfPending() {
    }

    /**
     * The host came back to the front.
     */
    public void onResume() {
        reloadIfPending();
    }

    /**
     * Loads the page again from the start; by default only the first load runs.
     */
    public void refresh() {
        loadOnFirstShow();
    }

    /**
     * True when the page handled the back press itself.
     */
    public boolean consumeBackPress() {
        return false;
    }

    public final void onMessage(Message message) {
        handleMessage(message);
    }

    /**
     * Null before the content view exists.
     */
    public <T extends View> T findViewById(int id) {
        View content = getContentView();
        return content == null ? null : content.<T>findViewById(id);
    }
}
