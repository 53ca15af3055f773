/*
 * Groups the module's numeric codes and its platform id strings into nested interfaces, whose
 * fields are implicitly public static final. The long codes are split by kind: state, splash,
 * view, draw, interstitial, reward, native, banner, feed, content, click, action, display, load,
 * event, error, protocol and result. The PlatformIds strings are the keys that AdLoaderRegistry
 * stores loaders under and that AdSdkInitializer branches on.
 */
package app.constant;

public interface AdCodes {

    interface StateCodes {
        /**
         * A suffix isn't a value: STATE_4 holds 0x05 and STATE_5 holds 0x04. Compare against the
         * named constant, never a literal.
         */
        long STATE_1 = 0x01;
        long STATE_2 = 0x02;
        long STATE_3 = 0x03;
        long STATE_4 = 0x05;
        long STATE_5 = 0x04;
        long STATE_6 = 0x06;
    }

    interface SplashCodes {
        long SPLASH_1 = 0x10101;
        long SPLASH_2 = 0x10102;
        long SPLASH_3 = 0x10103;
    }

    interface ViewCodes {
        long VIEW_1 = 0x10201;
        long VIEW_2 = 0x10202;
        long VIEW_3 = 0x10203;
        long VIEW_4 = 0x10204;
    }

    interface DrawCodes {
        long DRAW_1 = 0x01101;
        long DRAW_2 = 0x01102;
        long DRAW_3 = 0x01103;
    }

    interface InterstitialTypes {
        /**
         * These values equal INTERSTITIAL_1 and INTERSTITIAL_2 (0x01001 and 0x01002). A single
         * switch can't use both groups as case labels without a duplicate-label compile error.
         */
        long INTERSTITIAL_TYPE_1 = 0x01001;
        long INTERSTITIAL_TYPE_2 = 0x01002;
    }

    interface InterstitialCodes {
        long INTERSTITIAL_1 = 0x01001;
        long INTERSTITIAL_2 = 0x01002;
        long INTERSTITIAL_3 = 0x01003;
        long INTERSTITIAL_4 = 0x01004;
    }

    interface RewardCodes {
        long REWARD_1 = 0x01401;
        long REWARD_2 = 0x01402;
        long REWARD_3 = 0x01403;
        long REWARD_4 = 0x01404;
    }

    interface NativeCodes {
        long NATIVE_1 = 0x01301;
        long NATIVE_2 = 0x01302;
    }


    interface BannerCodes {
        long BANNER_1 = 0x01201;
        long BANNER_2 = 0x01202;
    }
    interface FeedCodes {
        long FEED_1 = 0x00901;
        long FEED_2 = 0x00902;
        long FEED_3 = 0x00903;
        long FEED_4 = 0x00904;
        long FEED_5 = 0x00905;
    }
    interface ContentCodes {
        long CONTENT_1 = 0x00801;
        long CONTENT_2 = 0x00802;
        long CONTENT_3 = 0x00803;
    }
    interface ClickCodes {
        long CLICK_1 = 0x00701;
        /**
         * CLICK_2 is 0x00706, the highest in this group, while CLICK_3 through CLICK_6 hold
         * 0x00702 through 0x00705.
         */
        long CLICK_2 = 0x00706;
        long CLICK_3 = 0x00702;
        long CLICK_4 = 0x00703;
        long CLICK_5 = 0x00704;
        long CLICK_6 = 0x00705;
    }
    interface ActionCodes {
        long ACTION_1 = 0x00601;
        long ACTION_2 = 0x00602;
        long ACTION_3 = 0x00603;
        long ACTION_4 = 0x00604;
    }
    interface DisplayCodes {
        long DISPLAY_1 = 0x00501;
        long DISPLAY_2 = 0x00502;
        long DISPLAY_3 = 0x00503;
    }
    interface LoadCodes {
        long LOAD_1 = 0x00401;
        long LOAD_2 = 0x00402;
        /**
         * LOAD_3 and LOAD_4 run against their suffixes: LOAD_3 is 0x00404 and LOAD_4 is 0x00403.
         */
        long LOAD_3 = 0x00404;
        long LOAD_4 = 0x00403;
    }
    interface EventCodes {
        long EVENT_1 = 0x00301;
        /**
         * EVENT_2 is 0x03011, outside the 0x003xx run that the other events follow.
         */
        long EVENT_2 = 0x03011;
        long EVENT_3 = 0x00302;
        long EVENT_4 = 0x00303;
        long EVENT_5 = 0x00304;
        long EVENT_6 = 0x00305;
        long EVENT_7 = 0x00306;
        long EVENT_8 = 0x00307;
        long EVENT_9 = 0x00308;
        long EVENT_10 = 0x00309;
        long EVENT_11 = 0x00310;
        long EVENT_12 = 0x00311;
        long EVENT_13 = 0x00312;
    }
    interface ErrorCodes {
        long ERROR_1 = 0x00201;
        long ERROR_2 = 0x00202;
        long ERROR_3 = 0x00203;
        long ERROR_4 = 0x00204;
        long ERROR_5 = 0x00205;
        long ERROR_6 = 0x00206;
        long ERROR_7 = 0x00207;
        long ERROR_8 = 0x00208;
        long ERROR_9 = 0x00209;
        long ERROR_10 = 0x00210;
        long ERROR_11 = 0x00211;
        long ERROR_12 = 0x00212;
        long ERROR_13 = 0x00213;
        long ERROR_14 = 0x00214;

    }
    interface ProtocolCodes {
        long PROTOCOL_1 = 0x00101;
        long PROTOCOL_2 = 0x00102;
        long PROTOCOL_3 = 0x00103;
    }

    interface ResultCodes {
        long RESULT_1 = 0x01;
        long RESULT_2 = 0x02;
        long RESULT_3 = 0x03;
        /**
         * RESULT_4 through RESULT_7 hold 6, 7, 4 and 5, so the suffix doesn't give the value.
         */
        long RESULT_4 = 0x06;
        long RESULT_5 = 0x07;
        long RESULT_6 = 0x04;
        long RESULT_7 = 0x05;
        long RESULT_8 = 0x08;
        long RESULT_9 = 0x09;
        /**
         * 0x10 is hex, so RESULT_10 equals 16, not 10, while RESULT_9 is 9.
         */
        long RESULT_10 = 0x10;

    }

    interface PlatformIds{
        /**
         * Changing one of these strings changes which registry loader and which SDK initializer
         * that id reaches. The id must also match whatever map keys callers pass to initSdks.
         */
        String KUAISHOU = "KW";
        String IGERUI = "IGERUI";
        String TOUTIAO = "TT";
        /**
         * ADX and LB have no registry entry and no branch in initSdks.
         */
        String ADX = "ADX";
        String LB = "LB";
        String BAIDU = "BAI_DU";
        String GDT = "GDT";
        /**
         * GDT_SDK only routes SDK start-up to initGdt. The loader registry has no entry for it.
         */
        String GDT_SDK ="GDT_SDK";
        String MEITU = "MEI_TU";
        String SONGSHU = "SONGSHU";
        String VIVO = "VIVO";
        String HUAWEI = "HUAWEI";
        String IQIYI = "IQIYI";
        String ZHONG_GUAN = "ZHONG_GUAN";
        String TOPON = "TOPON";
        String JD = "JD";
        String YI_DIAN = "YI_DIAN";
        /**
         * UMENG has a registry loader but no branch in initSdks.
         */
        String UMENG = "UMENG";
        String UBIX = "UBIX";
        String OPPO = "OPPO";
        String HAOPIN = "HAOPIN";
        String LENOVO = "LENOVO";
    }
}
