package app.ad.core.provider.yidian;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Loader factory for YiDian ads. This build carries no YiDian adapter, so every type answers that no
 * adapter is configured.
 */
public class YiDianAdapter extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long adType) throws NullLoaderException {
        throw new NullLoaderException("配置不存在");
    }
}
