/*
 * Maps a numeric dataType to an AdBase adapter built by reflection from a class name, so each
 * adapter class is found only at runtime. Two codes share the feeds adapter, one gives the plaque
 * adapter, and anything else throws NullLoaderException. A class that cannot be loaded or
 * instantiated is logged and returned as null.
 */
package app.ad.hp;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class HpLoader extends AdLoaderFactory {

    private AdBase createPlaqueAd() {
        AdBase instance;
        try {
            Class<?> aClass = Class.forName("com.cysanor.book.plaque.HPPlaqueDative");
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("好品并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }


    @Override
    public AdBase createAdapter(long dataType) throws NullLoaderException {
        // For example, 65793 and 65794 both take this branch and get the same kind of adapter,
        // while 65795 goes to createPlaqueAd.
        if (dataType == 65794L || dataType == 65793L) {
            return createFeedsAd();
        } else if (dataType == 65795L) {
            return createPlaqueAd();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }


    private AdBase createFeedsAd() {
        AdBase instance;
        try {
            Class<?> aClass = Class.forName("com.cysanor.book.insert.HPFeedsNativeDrawing");
            instance = (AdBase) aClass.newInstance();
        } catch (Exception e) {
            Logger.logError("好品并未配置");
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }
}
