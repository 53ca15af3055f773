/*
 * Reports a failed banner load to the owning loader's callback, passing an empty argument array.
 */
package com.ads.uemng;

class FailureRunnable implements Runnable {

    final UmengBannerAdLoader owner;
    final String                                  message;

    FailureRunnable(UmengBannerAdLoader loader, String msg) {
        owner = loader;
        message = msg;
    }

    @Override
    public void run() {
        owner.callBack.onAdFailed(new Object[]{});
    }
}
