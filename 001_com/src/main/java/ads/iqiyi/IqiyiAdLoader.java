/*
 * Maps a numeric ad source id to an AdBase adapter whose class is loaded by name through
 * reflection, so the adapter classes only need to be present at runtime. createAdapter picks a
 * private factory method by id and throws NullLoaderException for any unknown id. Each factory
 * logs and returns null when loading, instantiation or the cast fails.
 */
package ads.iqiyi;

import ad.sdk.fade.AdBase;
import app.log.Logger;
import app.ad.provider.AdLoaderFactory;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * class: {@link AdLoaderFactory}
 */

public class IqiyiAdLoader extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long adSource) throws NullLoaderException {
        // Example: 2049 and 2050 both load the same feeds class, 2051 loads the splash class, and
        // 7 throws.
        if (adSource == 2051L) {
            return createSplashDrawing();
        } else if (adSource == 2049L) {
            return createFeedsDrawing();
        } else if (adSource == 2050L) {
            return createFeedsDrawingAlt();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }

    private AdBase createFeedsDrawing() {
        try {
            // Class.newInstance needs an accessible no-arg constructor. Errors such as
            // ExceptionInInitializerError are not caught here.
            return (AdBase) Class.forName("com.cysanor.iqiyi.feed.IqiyiFeedsDrawing").newInstance();
        } catch (Exception e) {
            Logger.logError("爱奇艺并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createFeedsDrawingAlt() {
        try {
            return (AdBase) Class.forName("com.cysanor.iqiyi.feed.IqiyiFeedsDrawing").newInstance();
        } catch (Exception e) {
            Logger.logError("爱奇艺并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createSplashDrawing() {
        try {
            return (AdBase) Class.forName("com.cysanor.iqiyi.splash.IqiyiSplashDrawing").newInstance();
        } catch (Exception e) {
            Logger.logError("爱奇艺并未配置");
            e.printStackTrace();
        }
        return null;
    }


}
