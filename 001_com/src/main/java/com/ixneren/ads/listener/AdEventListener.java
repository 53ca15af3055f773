package com.ixneren.ads.listener;

/**
 * The page around an ad view: whether it is in front (so the ad may refresh or resume) and what
 * to do when a plaque ad shows or closes. Every method has a default, so a page overrides only
 * what it knows.
 */
public interface AdEventListener {

    /** Whether the page is resumed. Defaults to true. */
    default boolean isResumed() {
        return true;
    }

    /** Whether the ad may refresh when the window regains focus: while the page is resumed. */
    default boolean isRefreshEnabled() {
        return isResumed();
    }

    /** Whether the page is visible to the user: while it is resumed. */
    default boolean isVisibleToUser() {
        return isResumed();
    }

    /** Whether the page takes the ad's touch events for itself. Defaults to false. */
    default boolean shouldIntercept() {
        return false;
    }

    /** A plaque ad was shown over the page. */
    default void onShow() {
    }

    /** The plaque ad was closed. */
    default void onClosed() {
    }
}
