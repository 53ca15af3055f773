package com.ads.insert.actionImp;

/**
 * Outcome of showing an ADX ad: success, or failure with the reason tags to report
 * (e.g. "errortype:1", "sdkre:0").
 */
public interface AdReportCallback {

    void report(boolean success, String... reasons);
}
