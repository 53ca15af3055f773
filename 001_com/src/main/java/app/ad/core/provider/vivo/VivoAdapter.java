package app.ad.core.provider.vivo;

import ad.sdk.fade.AdBase;
import app.ad.provider.AdLoaderFactory;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Loader factory for Vivo ads. This build carries no Vivo adapter, so every type answers that no
 * adapter is configured.
 */
public class VivoAdapter extends AdLoaderFactory {

    @Override
    public AdBase createAdapter(long adType) throws NullLoaderException {
        throw new NullLoaderException("配置不存在");
    }
}
