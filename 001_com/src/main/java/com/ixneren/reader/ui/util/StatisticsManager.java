package com.ixneren.reader.ui.util;

import com.common.libraries.log.DebugLog;

import java.util.Arrays;

/**
 * The app's own statistics reports. A report is a short list of strings: with two values an
 * event code and a position ("2001", "1-117"); with more, the object it concerns (book id, ad
 * slot, page) first, then the event code, the position and any extras. Every method name the
 * screens use is the same report; it is written to the log.
 */
public class StatisticsManager {

    private static final String TAG = "Statistics";
    private static StatisticsManager instance;

    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void logAction(Object first, Object... values) {
        record(first, values);
    }

    public void logBookAction(Object first, Object... values) {
        record(first, values);
    }

    public void logBookActionWithName(Object first, Object... values) {
        record(first, values);
    }

    public void logBookEvent(Object first, Object... values) {
        record(first, values);
    }

    public void logEvent(Object first, Object... values) {
        record(first, values);
    }

    public void logEventWithValue(Object first, Object... values) {
        record(first, values);
    }

    public void logItemEvent(Object first, Object... values) {
        record(first, values);
    }

    public void logPageEvent(Object first, Object... values) {
        record(first, values);
    }

    public void report(Object first, Object... values) {
        record(first, values);
    }

    public void reportAdEvent(Object first, Object... values) {
        record(first, values);
    }

    public void reportBookDetail(Object first, Object... values) {
        record(first, values);
    }

    public void reportBookEvent(Object first, Object... values) {
        record(first, values);
    }

    public void reportEvent(Object first, Object... values) {
        record(first, values);
    }

    public void track(Object first, Object... values) {
        record(first, values);
    }

    public void trackAdEvent(Object first, Object... values) {
        record(first, values);
    }

    public void trackEvent(Object first, Object... values) {
        record(first, values);
    }

    private void record(Object first, Object[] values) {
        DebugLog.d(TAG, first + " " + (values == null ? "[]" : Arrays.toString(values)));
    }
}
