/*
 * Callback through which a Trace reports that it has stopped.
 */
package com.dortaro.apm

interface TraceListener {
    fun onTraceStopped(trace: Trace)
}
