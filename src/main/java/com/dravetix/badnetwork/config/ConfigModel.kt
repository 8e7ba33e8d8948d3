/*
 * Holds fault-injection settings with probabilities as fractions from 0 to 1; the defaults from
 * Const neither delay nor time out.
 */
package com.dravetix.badnetwork.config

data class ConfigModel(
    var fromUser: Boolean = false,
    val delay: Int = Const.DEFAULT_DELAY_MILLIS,
    val percentDelayed: Float = Const.DEFAULT_PERCENT_DELAY,
    val percentTimeout: Float = Const.DEFAULT_PERCENT_TIMEOUT,
    val urlPathToTimeout: List<EndPoint>? = null,
) {
    fun shouldDelay(): Boolean = percentDelayed > 0 && delay > 0

    fun shouldTimeout(): Boolean = percentTimeout > 0
}
