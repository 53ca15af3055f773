package com.sellaro.iaashow.app.ui.fragment.home

/** Asks HomeFragment for its data again once the drama SDK may have started; skipped once the page is gone. */
class RetryGetDataRunnable(private val fragment: HomeFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded && fragment.view != null) {
            fragment.getData()
        }
    }
}
