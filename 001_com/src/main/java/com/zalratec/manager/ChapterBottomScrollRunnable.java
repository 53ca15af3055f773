/*
 * Animates the banner's alpha offset by reposting itself every 1 ms and stepping the manager's
 * addpoutValue by 50. It climbs until the value reaches pageCount, or falls until it drops below
 * 1. For example, starting at 0 with pageCount 120, it applies 0, 50 and 100, and then stops with
 * the value at 150.
 */
package com.zalratec.manager;

class ChapterBottomScrollRunnable implements Runnable {

    final ChapterBottomAdManager manager;
    final boolean scrollUp;

    ChapterBottomScrollRunnable(ChapterBottomAdManager manager, boolean scrollUp) {
        this.manager = manager;
        this.scrollUp = scrollUp;
    }

    @Override
    public void run() {
        if (scrollUp) {
            if (manager.addpoutValue >= manager.pageCount) {
                // Clears any queued copy of this runnable so the animation stops cleanly at the
                // bound.
                manager.banner.removeCallbacks(this);
                return;
            }
            manager.banner.postDelayed(this, 1L);
            manager.banner.setAlphaOffset(manager.addpoutValue);
            manager.addpoutValue = manager.addpoutValue + 50;
        } else {
            if(manager.addpoutValue < 1) {
                manager.banner.removeCallbacks(this);
                return;
            }
            manager.banner.postDelayed(this, 1L);
            manager.banner.setAlphaOffset(manager.addpoutValue);
            manager.addpoutValue = manager.addpoutValue - 50;
        }
    }
}
