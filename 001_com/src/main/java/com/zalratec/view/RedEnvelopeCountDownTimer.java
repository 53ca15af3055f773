/*
 * Counts down to the red envelope popup for a controller. Each tick records the elapsed time on
 * the controller, and the end shows the dialog and starts the jump timer.
 */
package com.zalratec.view;

import android.os.CountDownTimer;

import com.ixneren.ads.utils.point.AdPointTracker;
import com.cysanor.library.dialog.XPopup;

import java.util.ArrayList;

class RedEnvelopeCountDownTimer extends CountDownTimer {
    final RedEnvelopeController owner;
    final int                      durationMillis;
    final ArrayList                list;

    RedEnvelopeCountDownTimer(RedEnvelopeController redEnvelopeController, long millisInFuture, long countDownInterval, int durationMillis, ArrayList list) {
        super(millisInFuture, countDownInterval);
        this.owner = redEnvelopeController;
        this.durationMillis = durationMillis;
        this.list = list;
    }

    @Override
    public void onFinish() {
        // The dialog is built once and reused on later finishes.
        if (owner.redEnvelopeDialog == null) {
            owner.redEnvelopeDialog = new ReaderRedEnvelopeDialog(owner.context, list, owner, owner);
        }
        new XPopup.Builder(owner.context).dismissOnTouchOutside(false).asCustom(owner.redEnvelopeDialog).show();
        // The ad is marked as shown right after the popup opens and before the jump timer starts.
        AdPointTracker.getInstance().markShown();
        owner.startJumpTimer(list);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed ms: with durationMillis 30000 and 12000 left, startTime becomes 18000.
        owner.startTime = durationMillis - millisUntilFinished;
    }
}
