/*
 * Serializable snapshot of one HTTP exchange, filled by ResponseRecorder with the status code as
 * text, path, host, timestamps, header, query and form pairs, and decoded body text.
 */
package com.dortaro.supply.debug.network

import java.io.Serializable

data class NetworkCall(
    val code: String,
    val method: String,
    val url: String,
    val query: List<kotlin.Pair<String, String?>>,
    val requestBody: String,
    val requestForm: List<kotlin.Pair<String, String?>>,
    val requestTimeMillis: Long,
    val responseTimeMillis: Long,
    val rawJson: String,
    val requestHeaders: List<Pair<String, String?>>,
    val responseHeaders: List<Pair<String, String?>>,
    val host: String,
    val responseBytes: Long
): Serializable
