/*
 * Declares tracing, event logging and user identification for implementations to provide.
 */
package com.dortaro.apm

interface LimeApm {
    fun startTrace(name: String): Trace
    fun logEvent(name: String, meta: Map<String, Any>? = null)
    fun setUserId(id: String?)
}
