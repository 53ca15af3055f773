package com.sellaro.iaashow.app.sdk.luckycat

import java.util.concurrent.CopyOnWriteArrayList

/** Holds who listens to the quiz events, and hands each event to them. */
class LuckyCatManager private constructor() {

    /** Receives the quiz events. */
    fun interface QuizListener {
        fun onQuizEvent(event: QuizEvent)
    }

    val listeners: MutableList<QuizListener> = CopyOnWriteArrayList()

    /** Sends event to every listener, in the order they were added. */
    fun post(event: QuizEvent) {
        listeners.forEach { it.onQuizEvent(event) }
    }

    companion object {
        private val instance = LuckyCatManager()

        @JvmStatic
        fun getInstance(): LuckyCatManager = instance
    }
}
