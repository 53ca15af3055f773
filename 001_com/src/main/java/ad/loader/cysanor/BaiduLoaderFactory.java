/*
 * Maps a numeric position to a newly created ad adapter, loading each adapter class by name
 * through reflection, so nothing here refers to adapter types at compile time. createAdapter picks
 * one private creator per position and throws NullLoaderException for any position it does not
 * list. Each creator calls Class.forName and the no-argument newInstance, then casts to AdBase. On
 * any exception it logs an error, prints the stack trace and returns null, so callers must handle
 * both a thrown exception and a null result.
 */
package ad.loader.cysanor;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class BaiduLoaderFactory extends AdLoaderFactory {
    @Override
    public AdBase createAdapter(long position) throws NullLoaderException {
        // Three positions (769, 12305 and 774) share one drawer class. Each other listed position
        // has its own class; for example, 785 yields a new RewardVideoAdapter.
        if (position == 769L
                || position == 12305L
                || position == 774L) {
            return createNativeDrawMa();
        } else if (position == 770L) {
            return createBannerB();
        } else if (position == 771L) {
            return createBannerE();
        } else if (position == 772L) {
            return createDcEC();
        } else if (position == 773L) {
            return createDcCA();
        } else if (position == 775L) {
            return createDcGB();
        } else if (position == 776L) {
            return createDcCcA();
        } else if (position == 777L) {
            return createNativeDrawC();
        } else if (position == 784L) {
            return createNativeDrawH();
        } else if (position == 785L) {
            return createDcDA();
        } else if (position == 786L) {
            return createNativeDrawE();
        }
        // Reached for any position missing from the chain above, such as 0 or 778.
        throw new NullLoaderException("配置不存在");
    }

    private AdBase createNativeDrawMa() {
        try {
            // Every call builds a new instance and nothing is cached, so two calls with 769 give
            // two separate drawers.
            Class<?> clz = Class.forName("com.cysanor.bd.nativedraw.BaiduNativeDrawer");
            return (AdBase) clz.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createNativeDrawH() {
        try {
            Class<?> viewAdapterClass = Class.forName("com.cysanor.bd.nativedraw.H");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;

    }

    private AdBase createNativeDrawC() {
        try {
            Class<?> viewAdapterClass = Class.forName("com.cysanor.bd.nativedraw.C");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createBannerB() {
        try {
            Class<?> viewAdapterClass = Class.forName("com.cysanor.bd.banner.BaiduBannerAd");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createBannerE() {
        try {
            Class<?> viewAdapterClass = Class.forName("com.cysanor.bd.banner.BaiduFeedAd");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createDcCA() {
        try {
            // The classes come from several packages, so one position can fail to load while
            // others in this factory succeed.
            Class<?> viewAdapterClass = Class.forName("app.ads.baidu.feed.FeedAdapter");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createNativeDrawE() {
        try {
            Class<?> viewAdapterClass = Class.forName("com.cysanor.bd.nativedraw.E");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createDcGB() {
        try {
            Class<?> viewAdapterClass = Class.forName("ad.interstitial.ExpressInterstitialAdapter");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createDcDA() {
        try {
            Class<?> viewAdapterClass = Class.forName("ad.reward.RewardVideoAdapter");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createDcEC() {
        try {
            Class<?> viewAdapterClass = Class.forName("ad.splash.SplashAdapter");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createDcCcA() {
        try {
            Class<?> viewAdapterClass = Class.forName("app.ads.baidu.video.PortraitVideoAdapter");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("百度并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
