/*
 * Defaults: no delay, zero probabilities, and a ten-second timeout sleep.
 */
package com.dravetix.badnetwork.config

object Const {
    const val DEFAULT_DELAY_MILLIS = 0
    const val DEFAULT_PERCENT_DELAY = 0f
    const val DEFAULT_PERCENT_TIMEOUT = 0f
    const val DEFAULT_TIMEOUT_MILLIS = 10_000L
}
