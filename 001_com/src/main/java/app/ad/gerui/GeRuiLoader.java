/*
 * Maps a numeric dataType to an AdBase adapter, building it by reflection from a class name, so
 * the ad class is looked up only at runtime and may be absent. In createAdapter, two codes reach
 * helpers that load the same class, one code yields null, and any other code throws
 * NullLoaderException. Callers must therefore handle both a null adapter and the exception.
 */
package app.ad.gerui;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * 科大讯飞广告处理对象
 */
public class GeRuiLoader extends AdLoaderFactory {

    /**
     * 通过反射创建原生广告，未配置时返回null
     */
    private AdBase createNativeAd() {
        AdBase instance;
        try {
            Class<?> aClass = Class.forName("com.cysanor.lanfeng.information.GeRuiNativeAd");
            // If the class is missing or cannot be instantiated, the exception is logged and
            // printed and the method returns null instead of throwing.
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("科大讯飞并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

    @Override
    public AdBase createAdapter(long dataType) throws NullLoaderException {
        // For example, 258 and 259 both end in an instance of the same class, while 257 returns
        // null without any lookup.
        if (dataType == 258L) {
            return createNativeAd();
        } else if (dataType == 257L) {
            return noAd();
        } else if (dataType == 259L) {
            return createNativeAdFallback();
        } else {
            throw new NullLoaderException("The loader does not exist");
        }
    }

    private AdBase createNativeAdFallback() {
        AdBase instance;
        try {
            final Class<?> aClass = Class.forName("com.cysanor.lanfeng.information.GeRuiNativeAd");
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("科大讯飞并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

    private AdBase noAd() {
        return null;
    }
}
