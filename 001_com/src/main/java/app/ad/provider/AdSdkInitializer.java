/*
 * Starts third-party ad SDKs from a map of platform id to config strings. initSdks walks the map
 * and hands each known id's string array to a per-platform helper. Each helper loads that
 * platform's init class by its fully qualified name, creates an instance and calls init on it. A
 * platform whose class can't be loaded or built is skipped with a logged error, and the remaining
 * platforms still start. Only the Toutiao path receives the load callback, and the helpers share
 * no state.
 */
package app.ad.provider;

import android.content.Context;

import app.constant.AdCodes;
import app.log.Logger;

import com.cysanor.ad.adbase.imp.AdLoadCallback;
import com.cysanor.ad.adbase.imp.AdSdkInitWithCallback;
import com.cysanor.ad.adbase.imp.AdSdkInit;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class AdSdkInitializer {

    /**
     * A null map does nothing. HashMap key order is unspecified, so SDKs start in no fixed order.
     * Ids with no branch below, such as ADX, LB or UMENG, are ignored. Keys are compared by
     * calling equals on the key, so a null key would throw here.
     */
    public static void initSdks(Context context, HashMap<String, String[]> ads, AdLoadCallback info) {
        if (ads != null) {
            for (String ptype : ads.keySet()) {
                if (ptype.equals(AdCodes.PlatformIds.KUAISHOU)) {
                    initKuaishou(context,  ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.IGERUI)) {
                    initIflytek(context, ads.get(ptype));
                }else if (ptype.equals(AdCodes.PlatformIds.TOUTIAO)) {
                    // Toutiao's initializer is the only one that receives info, and it is passed
                    // before the config strings.
                    initToutiao(context,  ads.get(ptype),info);
                }
                else if (ptype.equals(AdCodes.PlatformIds.BAIDU)) {
                    initBaidu(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.MEITU)) {
                    initMeitu(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.GDT) ||ptype.equals(AdCodes.PlatformIds.GDT_SDK)) {
                    initGdt(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.SONGSHU)) {
                    initSongshu(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.VIVO)) {
                    initVivo(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.HUAWEI)) {
                    initHuawei(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.IQIYI)) {
                    initIqiyi(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.ZHONG_GUAN)) {
                    initZhongGuan(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.TOPON)) {
                    initTopon(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.JD)) {
                    initJd(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.YI_DIAN)) {
                    initYiDian(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.UBIX)) {
                    initUbix(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.OPPO)) {
                    initOppo(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.HAOPIN)) {
                    initHaopin(context, ads.get(ptype));
                } else if (ptype.equals(AdCodes.PlatformIds.LENOVO)) {
                    initLenovo(context, ads.get(ptype));
                }
            }
        }
    }

    private static void initHaopin(Context context, String... hp) {
        try {
            // Loading by name keeps the platform module optional at compile time. If the class
            // isn't on the classpath, ClassNotFoundException is thrown and caught below.
            Class<?> aClass = Class.forName("com.cysanor.book.init.HPInit");
            // Class.newInstance needs an accessible no-arg constructor and throws without one. A
            // class that doesn't implement AdSdkInit fails the cast with ClassCastException. Both
            // cases land in the catch.
            AdSdkInit hp_init = (AdSdkInit) aClass.newInstance();
            // The whole array from the map is forwarded as is. Its layout is whatever the loaded
            // init class expects.
            hp_init.init(context, hp);
        } catch (Exception e) {
            Logger.logError("快手并未初始化，请初始化");
        }
    }

    private static void initKuaishou(Context context, String... ks) {
        try {
            // Same reflective pattern as initHaopin: a failure only logs, and later keys in the
            // loop still initialize.
            Class<?> aClass = Class.forName("ad.kuaishou.init.KsSdkInitAdapter");
            AdSdkInit ks_init = (AdSdkInit) aClass.newInstance();
            ks_init.init(context, ks);
        } catch (Exception e) {
            Logger.logError("快手并未初始化，请初始化");
        }
    }

    //广点通
    private static void initGdt(Context context, String[] designIds) {
        try {
            // The class name is a plain string the compiler never checks, so renaming or moving
            // the init class breaks this silently except for the log line.
            Class<?> aClass = Class.forName("ad.gdt.GdtSdkInit");
            AdSdkInit gdt_init = (AdSdkInit) aClass.newInstance();
            gdt_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("广点通并未初始化，请初始化");
        }
    }

    //华为
    private static void initHuawei(Context context, String[] designIds) {
        try {
            // Same load, create and init sequence. Any exception on the way is swallowed after
            // logging.
            Class<?> aClass = Class.forName("com.cysanor.huaweisdk.HuaweiInit");
            AdSdkInit huawei_init = (AdSdkInit) aClass.newInstance();
            huawei_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("华为并未初始化，请初始化");
        }
    }

    //爱奇艺
    private static void initIqiyi(Context context, String[] designIds) {
        try {
            // The name must match the init class in the platform module exactly, including its
            // package.
            Class<?> aClass = Class.forName("com.cysanor.iqiyi.IqiyiInit");
            AdSdkInit iqiyi_init = (AdSdkInit) aClass.newInstance();
            iqiyi_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("爱奇艺并未初始化，请初始化");
        }
    }

    //科大讯飞
    private static void initIflytek(Context context, String... designIds) {
        try {
            // This helper serves the IGERUI id.
            Class<?> aClass = Class.forName("com.cysanor.kdxf.IflytekConfig");
            AdSdkInit iflytek_init = (AdSdkInit) aClass.newInstance();
            iflytek_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("科大讯飞并未初始化，请初始化");
        }
    }

    //JD
    private static void initJd(Context context, String[] designIds) {
        try {
            // This helper serves the JD id. Failure is only logged.
            Class<?> aClass = Class.forName("com.cysanor.jdsdk.JdInit");
            AdSdkInit topon_init = (AdSdkInit) aClass.newInstance();
            topon_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("topon并未初始化，请初始化");
        }
    }

    private static void initYiDian(Context context, String[] designIds) {
        try {
            // This helper serves the YI_DIAN id. Failure is only logged.
            Class<?> aClass = Class.forName("com.cysanor.ydadsdk.YDAdInit");
            AdSdkInit Ldl_init = (AdSdkInit) aClass.newInstance();
            Ldl_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("Lanren并未初始化，请初始化");
        }
    }

    private static void initMeitu(Context context, String[] designIds) {
        try {
            Class<?> aClass = Class.forName("com.meitu.ad.MTInit");
            // 无参构造方法可能不是公开的
            Constructor<?> constructor = aClass.getDeclaredConstructor();
            // setAccessible lets a non-public constructor run. Without it, newInstance would throw
            // IllegalAccessException for such a class.
            constructor.setAccessible(true);
            // Constructor.newInstance wraps any exception thrown by the constructor in
            // InvocationTargetException, which the catch below also covers.
            AdSdkInit meitu_init = (AdSdkInit)constructor.newInstance();
            meitu_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("魅图并未初始化，请初始化");
        }
    }

    //Oppo
    private static void initOppo(Context context, String[] designIds) {
        try {
            // This class sits outside the com.cysanor packages the other helpers load from. The
            // name must still match exactly.
            Class<?> aClass = Class.forName("oppoly.OppoInit");
            AdSdkInit oppo_init = (AdSdkInit) aClass.newInstance();
            oppo_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("汇量并未初始化，请初始化");
        }
    }

    //松鼠
    private static void initSongshu(Context context, String[] designIds) {
        try {
            // This helper serves the SONGSHU id. Failure is only logged.
            Class<?> aClass = Class.forName("com.cysanor.songshusdk.SSAdInit");
            AdSdkInit songshu_init = (AdSdkInit) aClass.newInstance();
            songshu_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("松鼠并未初始化，请初始化");
        }
    }

    //topon
    private static void initTopon(Context context, String[] designIds) {
        try {
            // This helper serves the TOPON id. Failure is only logged.
            Class<?> aClass = Class.forName("com.cysanor.toponsdk.ToponInit");
            AdSdkInit topon_init = (AdSdkInit) aClass.newInstance();
            topon_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("topon并未初始化，请初始化");
        }
    }

    //Ubix
    private static void initUbix(Context context, String[] designIds) {
        try {
            // This helper serves the UBIX id. Failure is only logged.
            Class<?> aClass = Class.forName("com.cysanor.ubixsdk.UbixInit");
            AdSdkInit ubix_init = (AdSdkInit) aClass.newInstance();
            ubix_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("汇量并未初始化，请初始化");
        }
    }

    //Vivo
    private static void initVivo(Context context, String[] designIds) {
        try {
            // This helper serves the VIVO id. Failure is only logged.
            Class<?> aClass = Class.forName("com.cysanor.vivosdk.VivoInit");
            AdSdkInit vivo_init = (AdSdkInit) aClass.newInstance();
            vivo_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("Vivo并未初始化，请初始化");
        }
    }

    //中关
    private static void initZhongGuan(Context context, String[] designIds) {
        try {
            // This helper serves the ZHONG_GUAN id. Failure is only logged.
            Class<?> aClass = Class.forName("com.cysanor.zgsdk.ZGInit");
            AdSdkInit zg_init = (AdSdkInit) aClass.newInstance();
            zg_init.init(context, designIds);
        } catch (Exception e) {
            Logger.logError("中关并未初始化，请初始化");
        }
    }

    private static void initLenovo(Context context, String... hp) {
        try {
            // This helper serves the LENOVO id. Failure is only logged.
            Class<?> aClass = Class.forName("com.cysanor.lenovosdk.LenovoInit");
            AdSdkInit lenovo_init = (AdSdkInit) aClass.newInstance();
            lenovo_init.init(context, hp);
        } catch (Exception e) {
            Logger.logError("快手并未初始化，请初始化");
        }
    }

    private static void initToutiao(Context context, String[] app, AdLoadCallback info) {
        try {
            Class<?> aClass = Class.forName("ad.toutiao.TTSdkAdapter");
            // The cast is to AdSdkInitWithCallback rather than AdSdkInit, because this init takes
            // the callback. A class implementing only AdSdkInit fails here with
            // ClassCastException.
            AdSdkInitWithCallback init = (AdSdkInitWithCallback) aClass.newInstance();
            // info is forwarded as the caller gave it, null included. Any callback behaviour is up
            // to the loaded class.
            init.init(context, info, app);
        } catch (Exception e) {
            Logger.logError("头条并未初始化，请初始化");
        }
    }

    private static void initBaidu(Context context, String... app) {
        try {
            // This helper serves the BAI_DU id. The array reaches init through the varargs
            // parameter unchanged.
            Class<?> aClass = Class.forName("app.ads.baidu.BaiduAdInitializer");
            AdSdkInit baidu_init = (AdSdkInit) aClass.newInstance();
            baidu_init.init(context, app);
        } catch (Exception e) {
            Logger.logError("快手并未初始化，请初始化");
        }
    }
}
