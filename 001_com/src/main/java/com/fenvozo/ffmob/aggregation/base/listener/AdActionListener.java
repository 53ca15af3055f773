/*
 * Base callback set for exposure, click, close and AdError2-carrying error events.
 */
package com.fenvozo.ffmob.aggregation.base.listener;

import com.fenvozo.ffmob.adapter.common.AdError2;

public interface AdActionListener{

    void onAdExpose();

    void onAdClick();

    void onAdError(AdError2 error);

    void onAdClose();

}
