// Stand-in for XPopup's RomUtil (relocated as com.cysanor.library.dialog.util): tells a vendor-customised Android build.
package com.cysanor.library.dialog.util;

import android.os.Build;

import java.util.Locale;

public final class RomUtil {
    private RomUtil() {
    }

    /** True on the vendor ROMs that treat popups and notifications their own way (MIUI, EMUI, ColorOS, Funtouch, Flyme). */
    public static boolean isVendorRom() {
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        return maker.contains("xiaomi") || maker.contains("huawei") || maker.contains("honor")
                || maker.contains("oppo") || maker.contains("vivo") || maker.contains("meizu");
    }
}
