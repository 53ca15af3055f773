/*
 * Formats a byte count as text with a unit by picking the first threshold the size reaches and
 * dividing by it.
 */
package com.fenvozo.ffmob.util;

import java.text.DecimalFormat;

public class FileSizeUtils {
	 private static final long KB = 1024;
	 private static final long MB = 1024 * KB;
	 private static final long GB = 1024 * MB;
	 private static final long TB = 1024 * GB;

	 public static String formatSize(long size) {
	 	long[] digthits = {};
        String[] units = {"", "", "", "", ""};
	 	
	 	if(size < 1) {
	 		return "0 " + units[units.length-1];
	 	}
	 	
	 	String displaySize = null;
	 	// The first threshold at or below size wins, so the thresholds must be ordered largest
	 	// first.
	 	for (int i = 0; i < digthits.length; i++) {
			long digit = digthits[i];
			if (size >= digit) {
				displaySize = formatUnit(size, digit, units[i]);
				break;
			}
		}
	 	
	 	return displaySize;
	 }
	 
	 private static String formatUnit(long size, long digit, String unit) {
	 	double gsize = 0.0;
	 	if(digit > 1) {
	 		gsize = size / (double)digit;
	 	} else {
	 		gsize = size;
	 	}
        // Shows at most two decimals, so 1536 bytes divided by 1024 gives 1.5.
        DecimalFormat numberFormat = new DecimalFormat("#.##");
        return numberFormat.format(gsize) + " " + unit;
	 }
 
}
