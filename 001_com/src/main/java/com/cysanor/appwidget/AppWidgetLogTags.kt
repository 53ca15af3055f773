/*
 * Declares a file-private constant string meant as a widget log tag.
 */
package com.cysanor.appwidget

private const val LOG_TAG = "ReadBookAppWidget"
