package com.dortaro.apm.impl.sampler

import android.os.SystemClock
import android.system.Os
import android.system.OsConstants
import com.dortaro.apm.SampleItem
import com.dortaro.apm.Sampler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.File

/**
 * Sampler that measures the CPU usage of the current process.
 *
 * @property name The name of the sampler.
 * @property sample The sample item that holds the CPU usage.
 */
class CpuSampler : Sampler<CpuSampler.CpuSample> {

    /**
     * Cached number of clock ticks per second (read from system configuration).
     */
    private val clockSpeedHz = Os.sysconf(OsConstants._SC_CLK_TCK)

    /**
     * Cached number of CPU cores (read from system configuration).
     */
    private val numCores = Os.sysconf(OsConstants._SC_NPROCESSORS_CONF)

    /**
     * The last CPU time recorded for the current process.
     */
    private var lastCpuTime = 0.0

    /**
     * The last process uptime (time since the process started).
     */
    private var lastProcessTime = 0.0

    /**
     * Returns a CPU sample item containing the current timestamp and CPU usage.
     */
    override val sample: CpuSample
        get() {
            // Read and parse the process stat file for the current process
            val statLine = File("/proc/${android.os.Process.myPid()}/stat").readText().split(" ")

            // Extract relevant CPU-related fields from the stat file
            val utime = statLine[13].toDouble() // CPU user time
            val stime = statLine[14].toDouble() // CPU system time
            val cutime = statLine[15].toDouble() // CPU user time of child processes
            val cstime = statLine[16].toDouble() // CPU system time of child processes
            val starttime = statLine[21].toDouble() // Process start time

            // Calculate current process uptime and CPU time
            val uptime = SystemClock.elapsedRealtime() / 1000.0 // Time since system boot (in seconds)
            // starttime is in clock ticks since boot, so dividing by clockSpeedHz gives seconds.
            // For example, at 100 ticks/s a starttime of 50000 is 500 s, and with an uptime of 600
            // s the process has run 100 s.
            val processTime = uptime - (starttime / clockSpeedHz) // Process uptime
            // Child times are added, so CPU spent by children of this process counts toward its
            // usage.
            val cpuTime = (utime + stime + cutime + cstime) / clockSpeedHz // Total CPU time for the process

            // Calculate CPU usage percentage
            val cpuUsage = 100 * ((cpuTime - lastCpuTime) / (processTime - lastProcessTime)) / numCores

            // Store the current values for the next sampling iteration
            lastCpuTime = cpuTime
            // Both values must be stored together, because the next call divides the CPU delta by
            // the elapsed-time delta and then by the core count. For example, 2 s of CPU over 10 s
            // on 4 cores gives 5. The first call compares against 0, giving the average since
            // process start. Two reads in the same millisecond divide by zero and yield NaN or
            // Infinity.
            lastProcessTime = processTime

            return CpuSample(
                timestamp = System.currentTimeMillis(),
                cpuUsage = cpuUsage
            )
        }

    /**
     * Returns the name of the sampler.
     */
    override val name = "cpu"

    /**
     * The CPU sample item. Contains the current timestamp and CPU usage.
     *
     * @property timestamp The time when the sample was taken, in milliseconds since epoch.
     * @property cpuUsage The CPU usage percentage of the current process.
     */
    @JsonClass(generateAdapter = true)
    data class CpuSample(
        @Json(name = "timestamp") override val timestamp: Long, // Time when the sample was taken
        @Json(name = "cpu_usage") val cpuUsage: Double // CPU usage percentage
    ) : SampleItem
}
