/*
 * Resolves a numeric position to a new ad adapter created by reflection, in the same way as
 * BaiduLoaderFactory. Positions 3, 6, 7, 8 and 9 share one native renderer class. Positions 1, 2,
 * 4, 5 and 16 each map to their own class. An unlisted position throws NullLoaderException. A
 * listed position whose class cannot be loaded, instantiated or cast logs an error and yields
 * null.
 */
package ad.loader.gdt;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class GdtLoaderFactory extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long position) throws NullLoaderException {
        if (position == 1L) {
            return createViewModelLoader();
        } else if (position == 3L) {
            return createNativeAdRenderer();
        } else if (position == 9L) {
            return createNativeAdRenderer();
        } else if (position == 2L) {
            return createGdtTemplate();
        } else if (position == 4L) {
            return createNativeFeed();
        } else if (position == 6L) {
            return createNativeAdRenderer();
        } else if (position == 7L) {
            return createNativeAdRenderer();
        } else if (position == 8L) {
            return createNativeAdRenderer();
        } else if (position == 5L) {
            return createRewardVideo();
        } else if (position == 16L) {
            return createLegacyLoader();
        } else if (position == 16L) {
            return createLegacyLoader();
        } else {
            // Positions such as 0 or 10 end here.
            throw new NullLoaderException("配置不存在");
        }
    }

    private AdBase createViewModelLoader() {
        try {
            Class<?> viewAdapterClass = Class.forName("ad.viewmodel.CacheViewModel");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            // Each creator logs its own message, so the log shows which adapter group failed to
            // load.
            Logger.logError("广点通1.0并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createNativeAdRenderer() {
        // Shared by five positions, but each call still builds a separate instance.
        try {
            Class<?> viewAdapterClass = Class.forName("com.cysanor.gdt.nativead.NativeAdRenderer");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("广点通2.0并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createGdtTemplate() {
        try {
            Class<?> viewAdapterClass = Class.forName("ad.gdt.loader.NativeExpressAdapter");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("广点通模板并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createNativeFeed() {
        try {
            Class<?> viewAdapterClass = Class.forName("com.cysanor.gdt.nativead.NativeFeedAd");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("广点通模板并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createLegacyLoader() {
        try {
            Class<?> viewAdapterClass = Class.forName("ad.gdt.loader.UnifiedInterstitialAdapter");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("广点通1.0并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createRewardVideo() {
        try {
            // A failure here logs the message and returns null instead of throwing, unlike an
            // unknown position.
            Class<?> viewAdapterClass = Class.forName("ad.gdt.reward.RewardVideoAdapter");
            return (AdBase) viewAdapterClass.newInstance();
        } catch (Exception e) {
            Logger.logError("广点通激励视频并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
