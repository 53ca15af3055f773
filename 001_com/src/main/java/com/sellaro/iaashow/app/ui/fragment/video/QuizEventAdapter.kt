package com.sellaro.iaashow.app.ui.fragment.video

import com.sellaro.iaashow.app.sdk.luckycat.LuckyCatManager
import com.sellaro.iaashow.app.sdk.luckycat.QuizEvent

/**
 * Registers a page's quiz lambda with LuckyCatManager. Two adapters over the same lambda are equal,
 * so a page that registers again is not added twice.
 */
data class QuizEventAdapter(val listener: (QuizEvent) -> Unit) : LuckyCatManager.QuizListener {
    override fun onQuizEvent(event: QuizEvent) {
        listener(event)
    }
}
