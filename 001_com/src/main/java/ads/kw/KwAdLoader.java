/*
 * Maps ad source ids 1 to 6 to AdBase adapters created by reflective class loading, and throws
 * NullLoaderException for any other id. Unlike the private factories, createNativeDrawing and
 * createNativeAdDrawing are public, so they can be called directly without an id. Every factory
 * catches any Exception from loading, instantiating or casting, prints the stack trace, logs and
 * returns null.
 */
package ads.kw;

import ad.sdk.fade.AdBase;
import app.log.Logger;
import app.ad.provider.AdLoaderFactory;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * 快手广告
 */

public class KwAdLoader extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long adSource) {
        if (adSource == 2L) {
            return createKwDrawSdkDrawing();
        } else if (adSource == 1L) {
            return createFeedTemplateDrawing();
        } else if (adSource == 4L) {
            return createFallbackDrawing();
        } else if (adSource == 3L) {
            // Ids 3 and 5 call the same factory, so both return instances of one class.
            return createNativeDrawing();
        } else if (adSource == 5L) {
            return createNativeDrawing();
        } else if (adSource == 6L) {
            return createNativeAdDrawing();
        } else {
            throw new NullLoaderException("配置为空");
        }
    }

    private AdBase createKwDrawSdkDrawing() {
        try {
            return (AdBase) Class.forName("com.cysanor.kw.insert.draw.InsertKwDrawSdkAd").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("快手并未配置");
        }
        return null;
    }

    private AdBase createFeedTemplateDrawing() {
        try {
            return (AdBase) Class.forName("com.cysanor.kw.insert.mb.FeedTemplateAd").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("快手并未配置");
        }
        return null;
    }


    private AdBase createFallbackDrawing() {
        try {
            // Id 4 loads a class from the ad.splash2 package rather than from the com.cysanor.kw
            // packages that the other ids use.
            return (AdBase) Class.forName("ad.splash2.SplashAdController").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("快手并未配置");
        }
        return null;
    }

    public AdBase createNativeDrawing() {
        try {
            // Class.forName initializes the class. Errors raised there, such as
            // ExceptionInInitializerError, are not Exceptions and escape the catch.
            return (AdBase) Class.forName("com.cysanor.kw.insert.nativead.y").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("快手并未配置");
        }
        return null;
    }

    public AdBase createNativeAdDrawing() {
        try {
            return (AdBase) Class.forName("com.cysanor.kw.insert.nativead.B").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("快手并未配置");
        }
        return null;
    }

}
