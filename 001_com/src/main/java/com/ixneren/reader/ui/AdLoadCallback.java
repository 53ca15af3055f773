/*
 * Receives an ad result and posts an EmptyRunnable, which does nothing, to the owning activity's
 * mHandler; tipInfo is ignored.
 */
package com.ixneren.reader.ui;

import com.cysanor.ad.adbase.imp.AdResultListener;

class AdLoadCallback implements AdResultListener {

    final FlashTrustDialogListener holder;

    AdLoadCallback(FlashTrustDialogListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(String tipInfo) {
        this.holder.activity.mHandler.post(new EmptyRunnable(this));
    }
}
