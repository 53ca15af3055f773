package com.ixneren.reader.ui.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text styles shared by list items and headers.
 */
public class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * Titles: the current font drawn bold (fake bold, so any typeface keeps its look).
     */
    public static void applyBoldStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setFakeBoldText(true);
        textView.invalidate();
    }

    /**
     * Numbers such as grades and coin counts: bold typeface.
     */
    public static void applyTagStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
