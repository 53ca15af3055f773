/*
 * Wraps a RedEnvelopeController whose ad loads as soon as the manager is built. attachContext
 * resumes it with a new context, refresh stops its coin timer, and release resets and drops it,
 * after which the null checks turn the other calls into no-ops.
 */
package com.zalratec.manager;

import android.content.Context;

import com.zalratec.view.RedEnvelopeController;

public class ChapterAuthorRedEnvelopeAdManage extends BaseAdManager {

    private RedEnvelopeController envelopeView;

    public ChapterAuthorRedEnvelopeAdManage(Context context) {
        init(context);
    }

    private void init(Context context) {
        envelopeView = new RedEnvelopeController();
        envelopeView.setContext(context);
        envelopeView.loadAd();
    }

    public void attachContext(Context context) {
        if (envelopeView != null) {
            envelopeView.resume(context);
        }
    }

    public void refresh() {
        if (envelopeView != null) {
            envelopeView.stopCoinTimer();
        }
    }

    public void release() {
        if (envelopeView != null) {
            envelopeView.reset();
            envelopeView = null;
        }
    }

}
