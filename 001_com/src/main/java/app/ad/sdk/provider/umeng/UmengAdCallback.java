package app.ad.sdk.provider.umeng;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * Listener for Umeng union ads. The loaders report load, show, click, error and failure through
 * the shared events of AdBaseImpl.
 */
public interface UmengAdCallback extends AdBaseImpl {
}
