package com.comm.advert;

/**
 * Listener of taps on a bound feed ad (FeedsAdLoader.bindFeedsClick).
 */
public interface FeedsClickListener {
}
