package com.comm.advert;

/**
 * Base of the listeners that hear about a slot's ad (e.g. PlaqueAdManager.PlaqueAdListener).
 */
public interface AdvertCallback {
}
