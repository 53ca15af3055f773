/*
 * Maps a numeric dataType to an AdBase adapter created by reflection from a class name, so each
 * adapter class is looked up only at runtime. createAdapter routes six codes to five private
 * helpers. Three of them (createDrawingAd, createNativeDrawingAd and createDefaultAd) load the
 * same class, and createBigImageAd and createSplashAd each load their own. A helper that cannot
 * load or instantiate its class logs the failure and returns null, and an unknown code throws
 * NullLoaderException.
 */
package app.ad.huawei;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class HuaweiLoader extends AdLoaderFactory {


    /**
     * 创建Native广告
     */
    private AdBase createDrawingAd() {
        AdBase instance;
        try {
            Class<?> aClass = Class.forName("com.cysanor.huaweisdk.nativead.HuaweiNativeDrawing");
            // On failure the exception is logged and printed and null is returned, so callers must
            // check the adapter before using it.
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("huawei并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

    /**
     * 创建Native广告
     */
    private AdBase createNativeDrawingAd() {
        AdBase instance;
        try {
            Class<?> aClass = Class.forName("com.cysanor.huaweisdk.nativead.HuaweiNativeDrawing");
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("huawei并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }


    /**
     * 创建大图Native广告
     */
    private AdBase createBigImageAd() {
        AdBase instance;
        try {
            // Only this helper loads the big-image class; a failure here yields null, as in the
            // other helpers.
            Class<?> aClass = Class.forName("com.cysanor.huaweisdk.nativead.HuaweiNativeBigImageDrawding");
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("huawei并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

    /**
     * 创建开屏
     */
    private AdBase createSplashAd() {
        AdBase instance;
        try {
            Class<?> aClass = Class.forName("com.cysanor.huaweisdk.splash.HuaweiSplashDrawing");
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("huawei并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }


    @Override
    public AdBase createAdapter(long dataType) throws NullLoaderException {
        // Codes are compared exactly. For example, 1793 and 1797 both call createNativeDrawingAd,
        // while 1794 and 1796 reach other helpers that instantiate that same class.
        if (dataType == 1795L) { //开屏
            return createSplashAd();
        } else if (dataType == 1793L)
        {
            return createNativeDrawingAd();
        } else if (dataType == 1794L) {
            return createDefaultAd();
        } else if (dataType == 1796L) {
            return createDrawingAd();
        } else if (dataType == 1797L) {
            return createNativeDrawingAd();
        } else if (dataType == 1798L) {
            return createBigImageAd();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }

    private AdBase createDefaultAd() {
        AdBase instance;
        try {
            Class<?> aClass = Class.forName("com.cysanor.huaweisdk.nativead.HuaweiNativeDrawing");
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("huawei并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

}
