package com.ixneren.ads.callback;

/**
 * The ad callback under the name the insert helpers use; it is {@link AdActionCallback}.
 */
public interface AdClickCallback extends AdActionCallback {
}
