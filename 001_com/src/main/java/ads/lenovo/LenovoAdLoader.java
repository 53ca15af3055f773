/*
 * Resolves ad source ids 66049 to 66052 to AdBase adapters loaded reflectively by class name, and
 * throws NullLoaderException for any other id. Each private factory catches any Exception raised
 * while loading, instantiating or casting, then logs, prints the stack trace and returns null. A
 * null result therefore means the adapter class is absent or unusable at runtime.
 */
package ads.lenovo;

import ad.sdk.fade.AdBase;
import app.log.Logger;
import app.ad.provider.AdLoaderFactory;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * 联想广告
 * class: {@link AdLoaderFactory}
 */

public class LenovoAdLoader extends AdLoaderFactory {
    /**
     * 广告配置映射匹配
     *
     * @param adSource 广告配置
     */

    @Override
    public AdBase createAdapter(long adSource) throws NullLoaderException {
        // 66049 and 66050 both return the native ad class, 66051 returns the plaque view and 66052
        // returns the reward video adapter. An id such as 66053 throws.
        if (adSource == 66050L) {
            return createNativeAdDrawing();
        } else if (adSource == 66049L) {
            return createNativeAdDrawing();
        } else if (adSource == 66051L) {
            return createPlaqueDrawing();
        } else if (adSource == 66052L) {
            return createRewardDrawing();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }


    private AdBase createPlaqueDrawing() {
        try {
            return (AdBase) Class.forName("com.cysanor.lenovosdk.plaque.PlaqueView").newInstance();
        } catch (Exception e) {
            Logger.logError("LENOVO并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createRewardDrawing() {
        try {
            return (AdBase) Class.forName("com.cysanor.lenovosdk.reward.LenovoRewardVideo").newInstance();
        } catch (Exception e) {
            Logger.logError("LENOVO并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private AdBase createNativeAdDrawing() {
        try {
            return (AdBase) Class.forName("com.cysanor.lenovosdk.insert.LenovoNativeAd").newInstance();
        } catch (Exception e) {
            Logger.logError("LENOVO并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
