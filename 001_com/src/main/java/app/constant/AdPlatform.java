/*
 * Holds one writable global platform name, initially empty, plus two fixed labels.
 */
package app.constant;

public class AdPlatform {
    public static String platformName = "";
    public static final String IFLYTEK_PLATFORM = "Iflytek";
    public static final String GDT_PLATFORM = "GDT";
}
