/*
 * Holds process-wide ad settings as static state: slot lists filled once by the static
 * initializer, on/off and test flags, a channel id, and two scale factors that applySpecialVendor
 * can switch. Lookups test membership in the slot lists, and resolveAdPlatform maps a slot name to
 * a platform key by prefix. Every field is static, so a change made through any setter or through
 * applySpecialVendor is seen by all later readers in the process.
 */
package com.cysanor.ad.util;

import java.util.ArrayList;
import java.util.Random;

public class AdConfig {
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_REWARD_VIDEO = 3;
    public static final int TYPE_NATIVE = 4;
    public static final int TYPE_BANNER = 1;

    public static final String AD_SLOT_SPLASH = "GG-79";
    public static final String AD_SLOT_FEED = "GG-41";

    /**
     * The slot lists are public and mutable, and the initializer puts some ids in both lists:
     * GG-117, GG-119 and GG-86 are both special and excluded, so a caller checking both gets true
     * from each.
     */
    public static ArrayList<String> excludedSlots = new ArrayList<>();
    public static ArrayList<String> specialVendorIds = new ArrayList<>();
    public static ArrayList<String> specialSlots = new ArrayList<>();
    /**
     * These are the default scale factors. applySpecialVendor raises scaleWide to 2.001 and lowers
     * scaleNarrow to 0.52, and nothing shown here sets them back.
     */
    public static float scaleWide = 1.73F;
    public static float scaleNarrow = 0.55F;
    public static final int STATUS_ENABLED = 1;
    public static final int STATUS_DISABLED = 0;
    public static boolean adEnabled = false;
    private static String channelId;
    public static boolean testMode = false;
    static {
        specialVendorIds.add("1458");
        specialVendorIds.add("10013");
        specialVendorIds.add("14008");
        specialVendorIds.add("10005");
        specialVendorIds.add("10009");
        specialVendorIds.add("1506");
        specialVendorIds.add("1670");
        specialVendorIds.add("14002");
        specialVendorIds.add("14003");
        specialSlots.add("GG-118");
        specialSlots.add("GG-23");
        specialSlots.add("GG-119");
        specialSlots.add("GG-90");
        specialSlots.add("GG-91");
        specialSlots.add("GG-92");
        specialSlots.add("GG-93");
        specialSlots.add("GG-94");
        specialSlots.add("GG-95");
        specialSlots.add("GG-86");
        specialSlots.add("GG-117");
        specialSlots.add("GG-121");
        excludedSlots.add("GG-112");
        excludedSlots.add("GG-113");
        excludedSlots.add("GG-120");
        excludedSlots.add("GG-117");
        excludedSlots.add("GG-119");
        excludedSlots.add("GG-86");
    }

    public AdConfig() {
    }

    public static void setTestMode(boolean isDebug) {
        testMode = isDebug;
    }
    public static void setAdEnabled(boolean AdEnabled) {
        adEnabled = AdEnabled;
    }

    /**
     * Membership uses ArrayList.contains, which compares with equals; no list holds null, so a
     * null slot returns false.
     */
    public static boolean isSpecialSlot(String adSlot) {
        return specialSlots.contains(adSlot);
    }
    public static boolean isExcludedSlot(String adSlot) {
        return excludedSlots.contains(adSlot);
    }
    public static boolean isAdEnabled() {
        return adEnabled;
    }
    public static void setChannelId(String id) {
        channelId = id;
    }
    /**
     * A matching vendor id changes the shared scale factors for every later reader, not only for
     * this call. An unmatched id leaves them as they are and returns false.
     */
    public static boolean applySpecialVendor(String adVendorId) {
        if (specialVendorIds.contains(adVendorId)) {
            scaleNarrow = 0.52F;
            scaleWide = 2.001F;
            return true;
        } else {
            return false;
        }
    }

    /**
     * nextInt(10) + 1 gives 1 to 10, and five of those ten values are odd, so this returns true
     * about half the time. A new Random is built on every call.
     */
    public static boolean randomBucket() {
        return (new Random().nextInt(10) + 1) % 2 == 1;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * Prefixes are tried in order and the first match wins, so each longer prefix must stay above
     * any shorter one it starts with: TT_FEED_DRAW_VIDEO_1 returns TT_FEED_DRAW_VIDEO only because
     * that test comes before TT_FEED. A name matching no prefix returns an empty string, and a
     * null name throws NullPointerException.
     */
    public static String resolveAdPlatform(String adSlot) {
        if (adSlot.startsWith("GDT_ZXR")) {
            return "GDT_ZXR";
        } else if (adSlot.startsWith("TT_SDK")) {
            return "TT_SDK";
        } else if (adSlot.startsWith("TT_PLAQUE_NATIVE")) {
            return "TT_PLAQUE_NATIVE";
        } else if (adSlot.startsWith("TT_EXPRESS")) {
            return "TT_EXPRESS";
        } else if (adSlot.startsWith("TT_FEED_DRAW_VIDEO")) {
            return "TT_FEED_DRAW_VIDEO";
        } else if (adSlot.startsWith("TT_FEED")) {
            return "TT_FEED";
        } else if (adSlot.startsWith("BAI_DU_FEEDS")) {
            return "BAI_DU_FEEDS";
        } else if (adSlot.startsWith("BAI_DU")) {
            return "BAI_DU";
        } else if (adSlot.startsWith("ADX_SDK")) {
            return "ADX_SDK";
        } else if (adSlot.startsWith("BD_FEEDS_VIDEO")) {
            return "BD_FEEDS_VIDEO";
        } else if (adSlot.startsWith("BD_FEEDS_ZNYX")) {
            return "BD_FEEDS_ZNYX";
        } else if (adSlot.startsWith("BD_CONTENT")) {
            return "BD_CONTENT";
        } else if (adSlot.startsWith("BD_EXPRESS_CONTENT")) {
            return "BD_EXPRESS_CONTENT";
        } else if (adSlot.startsWith("VIVO_SDK")) {
            return "VIVO_SDK";
        } else if (adSlot.startsWith("HUAWEI_SDK_BIG")) {
            return "HUAWEI_SDK_BIG";
        } else if (adSlot.startsWith("HUAWEI_SDK")) {
            return "HUAWEI_SDK";
        } else if (adSlot.startsWith("IQIYI")) {
            return "IQIYI";
        } else if (adSlot.startsWith("ZHONG_GUAN")) {
            return "ZHONG_GUAN";
        } else if (adSlot.startsWith("BD_PORTRAIT_VIDEO")) {
            return "BD_PORTRAIT_VIDEO";
        } else if (adSlot.startsWith("JD_SDK")) {
            return "JD_SDK";
        } else if (adSlot.startsWith("KW_SDK_ZXR")) {
            return "KW_SDK_ZXR";
        } else if (adSlot.startsWith("OPPO_SDK")) {
            return "OPPO_SDK";
        } else if (adSlot.startsWith("HP_SDK")) {
            return "HP_SDK";
        } else if (adSlot.startsWith("LENOVO_SDK")) {
            return "LENOVO_SDK";
        } else if (adSlot.startsWith("UBIX_SDK")) {
            return "UBIX_SDK";
        } else {
            return adSlot.startsWith("TOPON") ? "TOPON" : "";
        }
    }

    public static String getChannelId() {
        return channelId;
    }

}
