package com.cysanor.ad.util;

/**
 * The name some ad renderers use for {@link AdConfig}: the same static slot lists, scales and
 * switches, reached through this name.
 */
public class AdDisplayConfig extends AdConfig {
}
