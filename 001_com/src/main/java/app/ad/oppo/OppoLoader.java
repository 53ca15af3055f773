/*
 * Maps a numeric ad type to a freshly built ad object from the vendor SDK, loading each class by
 * name through reflection so this module needs none of those classes at compile time.
 * createAdapter picks one of four private factories. An unknown type throws NullLoaderException,
 * while a known type whose class cannot be found, built or cast yields null after logging, so
 * callers must handle both outcomes. Each call returns a new instance and nothing is cached.
 */
package app.ad.oppo;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class OppoLoader extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long adType) throws NullLoaderException {
        // 4097 splash, 4098 banner, 4099 and 4100 interstitial
        if (adType == 4097L) {
            return createSplashDrawing();
        } else if (adType == 4100L) {
            // Type 4100 goes to a second factory that loads the same interstitial class as 4099,
            // so both types get equal but separate objects.
            return createInsertDrawingCopy();
        } else if (adType == 4098L) {
            return createBannerDrawing();
        } else if (adType == 4099L) {
            return createInsertDrawing();
        } else {
            throw new NullLoaderException("配置不存在");
        }

    }


    /**
     * A failure in the lookup, in the no-argument constructor or in the cast to AdBase is caught,
     * so none of them escapes to the caller.
     */
    private AdBase createSplashDrawing() {
        try {
            Class cls = Class.forName("oppoly.splash.OppoLySplash");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("oppo并未配置");
            e.printStackTrace();
        }
        // Reached only after a failure; the caller gets null rather than an exception for this
        // known type.
        return null;
    }

    private AdBase createInsertDrawing() {
        try {
            Class cls = Class.forName("oppoly.insert.OppoInsertDrawing");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("OPPO并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createInsertDrawingCopy() {
        try {
            Class cls = Class.forName("oppoly.insert.OppoInsertDrawing");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("OPPO并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createBannerDrawing() {
        try {
            Class cls = Class.forName("oppoly.banner.OppoBannerMbDrawing");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("OPPO并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
