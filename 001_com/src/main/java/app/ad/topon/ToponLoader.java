/*
 * Returns a new native ad object for types 4097 and 4098, both built from one class loaded by
 * name; other types throw NullLoaderException.
 */
package app.ad.topon;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class ToponLoader extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long adType) throws NullLoaderException {
        if (adType == 4097L || adType == 4098L) {
            return createNativeDrawing();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }


    /**
     * Errors while finding, constructing or casting the class are logged and reach the caller as
     * null.
     */
    private AdBase createNativeDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.toponsdk.ToponNativeDrawing");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("topon插页并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
