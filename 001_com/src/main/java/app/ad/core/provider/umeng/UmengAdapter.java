package app.ad.core.provider.umeng;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import com.ads.uemng.UmengBannerAdLoader;
import com.ads.uemng.UmengNewInsertAdLoader;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Loader factory for Umeng union ads: type 4865 is the feed banner, 4866 the new-style insert.
 * Other types throw.
 */
public class UmengAdapter extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long adType) throws NullLoaderException {
        if (adType == 4865L) {
            return new UmengBannerAdLoader();
        } else if (adType == 4866L) {
            return new UmengNewInsertAdLoader();
        } else {
            throw new NullLoaderException("配置不存在");
        }
    }
}
