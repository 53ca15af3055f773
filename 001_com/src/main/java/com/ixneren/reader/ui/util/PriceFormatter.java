package com.ixneren.reader.ui.util;

import java.util.Locale;

/**
 * Formats a price given in fen (1/100 yuan) for display, e.g. 600 -> "¥6", 650 -> "¥6.50".
 */
public class PriceFormatter {

    private PriceFormatter() {
    }

    public static String format(int priceInFen) {
        if (priceInFen % 100 == 0) {
            return "¥" + (priceInFen / 100);
        }
        return String.format(Locale.CHINA, "¥%.2f", priceInFen / 100f);
    }
}
