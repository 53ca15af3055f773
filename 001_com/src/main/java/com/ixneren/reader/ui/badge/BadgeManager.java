package com.ixneren.reader.ui.badge;

/**
 * The unread count of the message center, as the push handlers count it: one more for each
 * message push that arrives, one less for each that is opened. It never goes below 0.
 */
public class BadgeManager {

    private static volatile int unreadCount;

    private BadgeManager() {
    }

    public static void setUnreadCount(int count) {
        unreadCount = Math.max(0, count);
    }
}
