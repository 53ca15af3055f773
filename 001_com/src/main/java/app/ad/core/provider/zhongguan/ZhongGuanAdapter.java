package app.ad.core.provider.zhongguan;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Loader factory for ZhongGuan ads. This build carries no ZhongGuan adapter, so every type answers that no
 * adapter is configured.
 */
public class ZhongGuanAdapter extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long adType) throws NullLoaderException {
        throw new NullLoaderException("配置不存在");
    }
}
