package com.comm.advert;

/**
 * An ad module the app keeps by class name (GlobalApp.putAdvert / loadAppInfo), e.g. the Pangle
 * managers of com.ixretra.ttadsdk.
 */
public interface AdvertInfo {
}
