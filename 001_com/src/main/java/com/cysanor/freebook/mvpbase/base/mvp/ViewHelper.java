package com.cysanor.freebook.mvpbase.base.mvp;

/**
 * Shared release step for views, so activities and fragments dispose the same way.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * A null view is ignored. Otherwise any loading indicator the view still shows is hidden.
     */
    public static void dispose(IView view) {
        if (view == null) {
            return;
        }
        view.hideLoading();
    }
}
