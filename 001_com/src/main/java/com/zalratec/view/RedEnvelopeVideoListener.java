/*
 * Listens to a rewarded video for the red envelope dialog. Only a completed video has an effect,
 * asking the dialog for a reward with 21, and every other event is ignored.
 */
package com.zalratec.view;

import ad.loader.gdt.GdtCloseListener;

class RedEnvelopeVideoListener implements GdtCloseListener {
    final ReaderRedEnvelopeDialog dialog;

    RedEnvelopeVideoListener(ReaderRedEnvelopeDialog redEnvelopeDialog) {
        dialog = redEnvelopeDialog;
    }

    @Override
    public void onAdShow(Object... args) {
    }

    @Override
    public <T> void onResult(T result) {
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onVideoComplete() {
        dialog.requestReward(21);
    }

    @Override
    public void onAdClick(Object... args) {
    }

    @Override
    public void onAdError(Object... args) {
    }
}
