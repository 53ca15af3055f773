package com.ixneren.ads;

/**
 * The background clean-up that scheduleCleanup starts: re-reads the shielded slot ids.
 */
class BannerHideClickListener implements Runnable {

    @Override
    public void run() {
        AdManager.refreshShieldedIds();
    }
}
