package com.comm.advert;

/**
 * Base of the listeners an ad module's loadAd takes; each kind of ad has its own callback
 * (com.comm.advert.callback).
 */
public interface AdLoadListener {
}
