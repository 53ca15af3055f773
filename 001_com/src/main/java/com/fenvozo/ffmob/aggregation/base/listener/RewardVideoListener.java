/*
 * Adds nothing to VideoAdListener; it only gives that type a separate name.
 */
package com.fenvozo.ffmob.aggregation.base.listener;

public interface RewardVideoListener extends VideoAdListener {

}
