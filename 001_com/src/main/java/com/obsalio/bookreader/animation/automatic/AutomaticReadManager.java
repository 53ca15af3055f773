package com.obsalio.bookreader.animation.automatic;

/**
 * 自动阅读的状态。While automatic reading runs, the page-turn style is switched; the style to use
 * when the reader next sets up its pages is kept here as the pending style ("" for none), and the
 * page animator applies and clears it.
 */
public final class AutomaticReadManager {

    private static final AutomaticReadManager INSTANCE = new AutomaticReadManager();

    private volatile String pendingStyle = "";

    private AutomaticReadManager() {
    }

    public static AutomaticReadManager getInstance() {
        return INSTANCE;
    }

    public String getPendingStyle() {
        return pendingStyle;
    }

    public void setPendingStyle(String style) {
        pendingStyle = style == null ? "" : style;
    }
}
