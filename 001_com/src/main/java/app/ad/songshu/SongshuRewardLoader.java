/*
 * Builds the rewarded-video ad object for type 1028 by loading its class by name; any other type
 * throws NullLoaderException.
 */
package app.ad.songshu;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class SongshuRewardLoader extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long adType) throws NullLoaderException {
        if (adType == 1028L) {
            return createRewardDrawing();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }
    /**
     * Public, unlike the other loaders' factories; a lookup, construction or cast failure is
     * logged and turned into null.
     */
    public AdBase createRewardDrawing()   {
        try {
            Class cls = Class.forName("com.cysanor.songshusdk.reward.SShuReward");
            return (AdBase) cls.newInstance();
        } catch (Exception e) {
            Logger.logError("搜狗并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
