package com.sellaro.iaashow.app.ui.fragment.video

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.sellaro.iaashow.R

/**
 * Starts the quiz page: the drama feed widget goes into the page's lucky_fragment_container, as
 * DrawFragment does for its own page. Skipped once the page is gone.
 */
class QuizStartRunnable(private val fragment: DrawQuizFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded || fragment.view == null) {
            return
        }
        val widget = DPSdk.factory().createDraw(
            DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(1)
                .hideClose(true, null)
        )
        fragment.childFragmentManager.beginTransaction()
            .replace(R.id.lucky_fragment_container, widget.fragment)
            .commitNowAllowingStateLoss()
    }
}
