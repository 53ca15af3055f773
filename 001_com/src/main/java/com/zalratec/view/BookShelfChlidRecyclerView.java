package com.zalratec.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewParent;

/**
 * Book list of one bookshelf page. Pull-to-refresh of the enclosing SwipeRefreshLayout is allowed
 * only while the list is scrolled to its top (see BookShelfScrollListener).
 */
public class BookShelfChlidRecyclerView extends RecyclerView {

    LinearLayoutManager layoutManager;

    public BookShelfChlidRecyclerView(Context context) {
        this(context, null);
    }

    public BookShelfChlidRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        addOnScrollListener(new BookShelfScrollListener(this));
    }

    /**
     * Without an enclosing SwipeRefreshLayout there is nothing to enable.
     */
    void setRefreshEnabled(boolean enabled) {
        ViewParent parent = getParent();
        if (parent instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) parent).setEnabled(enabled);
        }
    }
}
