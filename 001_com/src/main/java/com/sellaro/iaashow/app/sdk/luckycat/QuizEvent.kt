package com.sellaro.iaashow.app.sdk.luckycat

/** An event of the guess-the-drama quiz, sent to LuckyCatManager's listeners. */
open class QuizEvent
