/*
 * Resolves ad source ids 4353 to 4355 to AdBase adapters loaded by class name through reflection,
 * and throws NullLoaderException for any other id. Each private factory returns null after logging
 * and printing the stack trace if loading, instantiation or the cast fails. Callers must therefore
 * check the result for null.
 */
package ads.jd;

import ad.sdk.fade.AdBase;
import app.log.Logger;
import app.ad.provider.AdLoaderFactory;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * class: {@link AdLoaderFactory}
 */

public class JdAdLoader extends AdLoaderFactory {


    @Override
    public AdBase createAdapter(long adSource) throws NullLoaderException {
        // 4353 yields a splash adapter from a different package than the two feeds ids. 4354 and
        // 4355 both load the same feeds class.
        if (adSource == 4353L) {
            return createZgSplashDrawing();
        } else if (adSource == 4354L) {
            return createJdFeedsDrawing();
        } else if (adSource == 4355L) {
            return createJdFeedsDrawingAlt();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }


    private AdBase createJdFeedsDrawing() {
        try {
            return (AdBase) Class.forName("com.cysanor.jdsdk.insert.JDFeedsNativeDrawing").newInstance();
        } catch (Exception e) {
            Logger.logError("JD并未配置");
            e.printStackTrace();
        }
        return null;
    }


    private AdBase createJdFeedsDrawingAlt() {
        try {
            return (AdBase) Class.forName("com.cysanor.jdsdk.insert.JDFeedsNativeDrawing").newInstance();
        } catch (Exception e) {
            Logger.logError("JD并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createZgSplashDrawing() {
        try {
            return (AdBase) Class.forName("com.cysanor.zgsdk.splash.ZGSplashDrawing").newInstance();
        } catch (Exception e) {
            Logger.logError("JD并未配置");
            e.printStackTrace();
        }
        return null;
    }

}
