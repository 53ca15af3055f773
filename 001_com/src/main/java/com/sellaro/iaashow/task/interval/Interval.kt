package com.sellaro.iaashow.task.interval

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * A counter that ticks on the main thread every period (in unit) from start towards end: it counts
 * down when start is above end, else up. Each tick goes to the subscribe blocks; reaching end goes
 * to the finish blocks. The first tick comes after initialDelay. It can be paused, resumed and
 * cancelled.
 */
class Interval(
    private val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long = 0,
    private val initialDelay: Long = 0
) {
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = ArrayList<(Long) -> Unit>()
    private val finishers = ArrayList<(Long) -> Unit>()
    private val step = if (start > end) -1L else 1L

    /** The value of the last tick. */
    var count: Long = start
        private set

    var state: IntervalStatus = IntervalStatus.STATE_IDLE
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (state != IntervalStatus.STATE_ACTIVE) return
            subscribers.forEach { it(count) }
            if (count == end) {
                state = IntervalStatus.STATE_IDLE
                finishers.forEach { it(count) }
                return
            }
            count += step
            handler.postDelayed(this, unit.toMillis(period))
        }
    }

    fun subscribe(block: (Long) -> Unit): Interval {
        subscribers.add(block)
        return this
    }

    fun finish(block: (Long) -> Unit): Interval {
        finishers.add(block)
        return this
    }

    /** Starts again from start; does nothing while it runs. */
    fun start(): Interval {
        if (state == IntervalStatus.STATE_ACTIVE) return this
        handler.removeCallbacks(tick)
        count = start
        state = IntervalStatus.STATE_ACTIVE
        handler.postDelayed(tick, unit.toMillis(initialDelay))
        return this
    }

    fun pause() {
        if (state != IntervalStatus.STATE_ACTIVE) return
        state = IntervalStatus.STATE_PAUSE
        handler.removeCallbacks(tick)
    }

    /** Goes on from the value where it was paused. */
    fun resume() {
        if (state != IntervalStatus.STATE_PAUSE) return
        state = IntervalStatus.STATE_ACTIVE
        handler.postDelayed(tick, unit.toMillis(period))
    }

    /** Stops without calling the finish blocks. */
    fun cancel() {
        state = IntervalStatus.STATE_IDLE
        handler.removeCallbacks(tick)
    }
}
