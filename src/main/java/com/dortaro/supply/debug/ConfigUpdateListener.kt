/*
 * Suspending contract that loads bad-network settings as a string map and stores them as one
 * nullable string.
 */
package com.dortaro.supply.debug

import java.io.IOException

import kotlin.Throws

interface ConfigUpdateListener {
    @Throws(IOException::class)
    suspend fun getBadNetworkConfig(): Map<String, String>
    suspend fun setBadNetworkConfig(badNetworkConfig: String?)
}
