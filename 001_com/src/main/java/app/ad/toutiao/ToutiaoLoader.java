/*
 * Turns a numeric ad type into a new instance of one ad class from the vendor SDK, each loaded by
 * name through reflection so this module needs none of them at compile time. createAdapter checks
 * the type against fixed values and calls one private factory. Every factory follows the same
 * steps, so a class that is absent, lacks an accessible no-argument constructor or is not an
 * AdBase is logged and returned as null. Types outside the list throw NullLoaderException instead,
 * so a caller can tell an unknown type (exception) from a known one whose class is not packaged
 * (null).
 */
package app.ad.toutiao;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class ToutiaoLoader extends AdLoaderFactory {
    @Override
    public AdBase createAdapter(long adType) throws NullLoaderException {
        // Each branch tests one exact value, so their order does not matter; a type that is not
        // listed, such as 516 or anything from 522 through 527, falls through to the exception.
        if (adType == 513L || adType == 518L || adType == 528L) {
            return createSdkDrawing();
        } else if (adType == 514L) {
            return createPersonalizedDrawing();
        } else if (adType == 515L) {
            return createDrawVideoDrawing();
        } else if (adType == 517L) {
            return createChapterEndDrawing();
        } else if (adType == 519L) {
            return createZeroBuyDrawing();
        } else if (adType == 520L) {
            return createExitAppDrawing();
        }else if (adType == 521L) {
            return createNewTemplateDrawing();
        }
        else if (adType == 530L) {
            return createInsertWaDrawing();
        }
        else if (adType == 531L) {
            return createInsertMaDrawing();
        }
        else if (adType == 529L) {
            return createInsertTaDrawing();
        }
        else if (adType == 532L) {
            return createDhDrawing();
        } else {
            throw new NullLoaderException("The loader does not exist");
        }
    }


    /**
     * Shared by three ad types, so each of them receives a fresh feed renderer object on every
     * call.
     */
    private AdBase createSdkDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.insert.FeedAdRenderer");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条sdk并未配置");
            e.printStackTrace();
        }
        // Null here means the class could not be produced; the caller must check for it before
        // use.
        return null;
    }

    /**
     * Loads a class from a package outside the prefix the other factories use; its failure
     * handling is the same.
     */
    private AdBase createDhDrawing() {
        try {
            Class cls = Class.forName("ad.rewardvideo.RewardVideoProvider");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条sdk并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createDrawVideoDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.insert.d");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条Draw视频广告并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createPersonalizedDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.insert.h");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条sdk个性化模板并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createChapterEndDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.chapterend.ChapterEndAdView");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条sdk并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createZeroBuyDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.ZeroBuy.FeedAdPresenter");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条sdk并未配置");
            e.printStackTrace();
        }
        return null;
    }

  private AdBase createInsertTaDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.insert.ta");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条sdk并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createInsertMaDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.insert.ma");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条sdk并未配置");
            e.printStackTrace();
        }
        return null;
    }


    private AdBase createInsertWaDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.insert.wa");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条sdk并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createExitAppDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.exitapp.ChapterEndAdPresenter");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条信息流广告未配置");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serves type 521; like the rest, it builds a new object on each call with no caching.
     */
    private AdBase createNewTemplateDrawing() {
        try {
            Class cls = Class.forName("com.cysanor.ttsdk.insert.pa");

            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("头条新模板渲染插屏广告未配置");
            e.printStackTrace();
        }
        return null;
    }

}
