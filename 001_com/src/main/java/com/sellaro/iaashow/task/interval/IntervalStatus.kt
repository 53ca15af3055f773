/*
 * Defines three interval states, active, idle and pause, with no behaviour.
 */
package com.sellaro.iaashow.task.interval

enum class IntervalStatus {
    STATE_ACTIVE,
    STATE_IDLE,
    STATE_PAUSE,
}
