/*
 * Decides whether the first-insert view's ad tag is shown. It stays hidden unless the current
 * advert's SDK id starts with "BAI_", "TT_SDK" or "KW_SDK_ZXR" and its acs is 1, and even then it
 * shows with a chance of one in acr.
 */
package com.zalratec.view;

import android.view.View;

import java.util.Random;

class InsertAdVipHintUpdater implements Runnable {

    final ReaderFirstInsertView view;

    InsertAdVipHintUpdater(ReaderFirstInsertView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.currentAdvert == null) {
            view.adTagView.setVisibility(View.GONE);
        } else {
            if (view.currentAdvert.getSdkId().startsWith("BAI_")
                    || view.currentAdvert.getSdkId().startsWith("TT_SDK")
                    || view.currentAdvert.getSdkId().startsWith("KW_SDK_ZXR")) {
                if (view.currentAdvert.getAcs() != 1) {
                    view.adTagView.setVisibility(View.GONE);
                } else {
                    // nextInt(acr) + 1 equals 1 for just one of acr outcomes, so with acr 4 the
                    // tag shows about a quarter of the time; Random.nextInt throws if acr is not
                    // positive.
                    if ((new Random().nextInt(view.currentAdvert.getAcr()) + 1) == 1) {
                        view.adTagView.setVisibility(View.VISIBLE);
                    } else {
                        view.adTagView.setVisibility(View.GONE);
                    }
                }
            } else {
                view.adTagView.setVisibility(View.GONE);
            }
        }
    }
}
