package com.fenvozo.ffmob.common;

/**
 * Kind of ad a web ad view shows; sent to its page.
 */
public enum AdType {
    BANNER
}
