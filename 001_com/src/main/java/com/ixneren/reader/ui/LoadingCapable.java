package com.ixneren.reader.ui;

/**
 * A screen that names its page for ad and event reports (AnalyticsSupportedActivity). Ad views
 * read the page id from their host context when they were given none.
 */
public interface LoadingCapable {
    String getPageId();
}
