/*
 * Runs one poll step: asks VerifyPayOrder's current listener to send its verification request, and
 * does nothing if no listener is set.
 */
package com.ixneren.reader.thirdpay;

class VerifyPollTask implements Runnable {

    final VerifyPayOrder verifyPayOrder;

    VerifyPollTask(VerifyPayOrder verifyPayOrder) {
        this.verifyPayOrder = verifyPayOrder;
    }

    @Override
    public void run() {
        if(verifyPayOrder.listener != null) {
            verifyPayOrder.listener.onVerifyPayOrder();
        }
    }
}
