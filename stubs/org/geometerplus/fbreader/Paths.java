// Stand-in for the FBReader text engine: where a book's system information comes from.
package org.geometerplus.fbreader;

import org.geometerplus.zlibrary.core.util.SystemInfo;

public final class Paths {
    private static final SystemInfo SYSTEM_INFO = new SystemInfo() {
    };

    private Paths() {
    }

    /**
     * The plain-text engine keeps nothing per book, so every key gets the same instance.
     */
    public static SystemInfo getSystemInfo(String key) {
        return SYSTEM_INFO;
    }
}
