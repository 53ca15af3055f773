/*
 * Holds string ids for ad sources as public constants, grouped by blank lines. Every value is
 * spelled exactly like its field name, so a string from elsewhere can be matched against these
 * constants with equals. Adding a source means adding one more constant of the same form.
 */
package ads.ids;

public class AdSourceIds {

    /**
     * These are compile-time constants, so the strings are inlined into every class that uses
     * them, and renaming a value means recompiling those users.
     */
    public static final String ADX_AGGR = "ADX_AGGR";
    public static final String MEI_TU = "MEI_TU";

    public static final String GDT = "GDT";
    public static final String GDT_MD = "GDT_MD";
    public static final String GDT_MDWT = "GDT_MDWT";
    public static final String GDT_MD_VIDEO = "GDT_MD_VIDEO";
    public static final String GDT_FEED = "GDT_FEED";

    public static final String SHELFGIFT = "SHELFGIFT";
    public static final String TT_API = "TT_API";
    public static final String TT_API_02 = "TT_API_02";
    public static final String TT_API_03 = "TT_API_03";
    public static final String TT_SDK = "TT_SDK";
    public static final String GDT_ZXR = "GDT_ZXR";

    public static final String TT_VIDEO_SDK = "TT_VIDEO_SDK";
    public static final String TT_FEED = "TT_FEED";
    public static final String TT_EXPRESS = "TT_EXPRESS";


    public static final String BAI_DU = "BAI_DU";
    public static final String BAI_DU_BIG = "BAI_DU_BIG";
    public static final String BAI_DU_URL = "BAI_DU_URL";
    public static final String BAI_DU_FEEDS = "BAI_DU_FEEDS";
    public static final String BD_FEEDS = "BD_FEEDS";
    public static final String BD_FEEDS_VIDEO = "BD_FEEDS_VIDEO";
    public static final String BD_FEEDS_ZNYX = "BD_FEEDS_ZNYX";
    public static final String GDT_MD_BIG = "GDT_MD_BIG";


    public static final String LY_SDK = "LY_SDK";
    public static final String GDT_SDK = "GDT_SDK";
    public static final String SIGMOB_SDK = "SIGMOB_SDK";
    public static final String ADX_SDK = "ADX_SDK";
}
