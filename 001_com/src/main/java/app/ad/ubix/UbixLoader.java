/*
 * Maps a numeric dataType to an AdBase adapter loaded by reflection from a class name, so each
 * adapter class is found only at runtime. The four accepted codes come in pairs, and each pair
 * shares one helper. Any other code throws NullLoaderException, and a helper that cannot load or
 * instantiate its class logs the error and returns null.
 */
package app.ad.ubix;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * 汇量广告处理对象
 */
public class UbixLoader extends AdLoaderFactory {
    /**
     * 创建插屏广告
     */
    private AdBase createInsertAd() {
        AdBase instance;
        try {
            Class<?> aClass = Class.forName("com.cysanor.ubixsdk.insert.UbixInsertNative");
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("汇量并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

    /**
     * 创建固价广告
     */
    private AdBase createFixedPriceAd() {
        AdBase instance;
        try {
            Class<?> aClass = Class.forName("com.cysanor.ubixsdk.insert.UbixFixedPriceNative");
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("汇量并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

    @Override
    public AdBase createAdapter(long dataType) throws NullLoaderException {

        // For example, 5121 and 5122 both build the insert adapter, while 5123 and 5124 both build
        // the fixed-price one.
        if (dataType == 5121L) {
            return createInsertAd();
        } else if (dataType == 5122L) {
            return createInsertAd();
        } else if (dataType == 5123L) {
            return createFixedPriceAd();
        } else if (dataType == 5124L) {
            return createFixedPriceAd();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }
}
