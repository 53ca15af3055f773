package app.ad.mt;

import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;
import ad.sdk.fade.AdBase;

public class MtNativeLoader extends AdLoaderFactory {

    /**
     * Unknown types throw, but known types may still return null, so callers must check the
     * result.
     */
    @Override
    public AdBase createAdapter(long adType) throws NullLoaderException {

        // all three ad types are served by the same native drawing
        if (adType == 1281L || adType == 1282L ||
                adType == 1283L) {
            return createDrawing();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }

    // loaded by reflection; null when the SDK module is not bundled
    private AdBase createDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.mt.nativead.MTNativeDrawing");
            // Needs a public no-argument constructor. A new instance is built on every call.
            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("魅图并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
