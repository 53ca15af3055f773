package com.fenvozo.ffmob.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK configuration fetched from the ad server: ConfigResponseHandler stores the answer here.
 */
final class ConfigLoader {

    private ConfigLoader() {
    }

    /**
     * The stored configuration: its text, whether a usable answer came, and whether the request
     * is over (with or without an answer).
     */
    static final class ConfigHolder {
        static volatile String value;
        static volatile boolean loaded;
        static final AtomicBoolean done = new AtomicBoolean(false);

        private ConfigHolder() {
        }
    }
}
