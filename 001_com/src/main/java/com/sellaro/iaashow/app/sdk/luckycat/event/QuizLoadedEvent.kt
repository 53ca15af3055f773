package com.sellaro.iaashow.app.sdk.luckycat.event

import com.sellaro.iaashow.app.sdk.luckycat.QuizEvent

/** The quiz content finished loading; ready says whether it can be shown. */
class QuizLoadedEvent(val ready: Boolean) : QuizEvent()
