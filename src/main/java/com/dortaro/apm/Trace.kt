/*
 * Times a named operation on the uptime clock and collects attributes along the way. On the first
 * stop it hands itself to its TraceListener, which can turn it into a TraceItem for serialization.
 */
package com.dortaro.apm

import android.os.SystemClock
import timber.log.Timber

/**
 * Class to represent a trace record.
 */
class Trace(
    val name: String,
    private val traceListener: TraceListener
) {

    private var logged: Boolean = false
    /**
     * Uptime base; overrideStart values must also come from SystemClock.uptimeMillis, or
     * getDuration mixes two clocks.
     */
    private var start: Long = SystemClock.uptimeMillis()
    /**
     * Stays -1 until stop runs, as does logEndTime.
     */
    private var end: Long = -1L
    private var logStartTime: Long = System.currentTimeMillis()
    private var logEndTime: Long = -1L

    private val meta = mutableMapOf<String, Any>()

    fun overrideStart(start: Long) {
        this.start = start
    }

    fun stop(end: Long = SystemClock.uptimeMillis()) {
        // Only the first stop counts; later calls log an error and leave the times and listener
        // untouched.
        if (logged) {
            Timber.e("Trace $name already stopped")
            return
        }
        this.end = end
        logEndTime = System.currentTimeMillis()
        // The listener runs after end and logEndTime are set, so it sees final values.
        traceListener.onTraceStopped(trace = this)
        logged = true
    }

    fun addAttribute(key: String, value: Any) {
        meta[key] = value
    }

    fun getAttributes(): Map<String, Any> {
        // Returns meta itself, so attributes added later still show through.
        return meta
    }

    fun getDuration(): Long {
        // Example: start 1000 and stop at 1250 gives 250.
        return end - start
    }

    override fun toString(): String {
        return "Trace(" +
                "name='$name', " +
                "duration=${getDuration()}, " +
                "startTime=$logStartTime, " +
                "meta=$meta" +
                ")"
    }

    internal fun toTraceItem() : TraceItem {
        return TraceItem(
            name = name,
            duration = getDuration(),
            endTime = logEndTime,
            metadata = meta
        )
    }
}
