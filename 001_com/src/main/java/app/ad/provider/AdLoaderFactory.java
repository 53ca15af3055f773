/*
 * Turns a numeric ad id into an AdBase adapter, or throws NullLoaderException.
 */
package app.ad.provider;

import ad.sdk.fade.AdBase;

import com.cysanor.ad.exception.NullLoaderException;

/**
 * 广告加载统一工厂类
 */

public abstract class AdLoaderFactory {

    public abstract AdBase createAdapter(long adId) throws NullLoaderException;
}
