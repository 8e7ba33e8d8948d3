package com.dortaro.apm.impl.sampler

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import com.dortaro.apm.SampleItem
import com.dortaro.apm.Sampler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sampler that captures memory usage information of the device.
 *
 * @property name The name of the sampler.
 * @property sample The sample item that holds the memory usage.
 *
 * @param context The Android Context used to access the system's ActivityManager.
 */
class MemorySampler(context: Context) : Sampler<MemorySampler.MemorySample> {

    companion object {
        /**
         * Dividing a kilobyte count by 1024 gives megabytes.
         */
        private const val KB_TO_MB = 1024L // Conversion factor from Kilobytes to Megabytes.
        /**
         * This is 1024 × 1024. Integer division truncates, so 3,900,000,000 bytes becomes 3719 MB.
         */
        private const val BYTES_TO_MB = 1048576L // Conversion factor from Bytes to Megabytes.
    }

    // Reference to the ActivityManager system service for memory-related information.
    private val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Returns a memory sample item containing the current timestamp, total memory, available memory,
     * and low memory status.
     */
    override val sample: MemorySample
        get() {
            val memoryInfo = ActivityManager.MemoryInfo()
            // getMemoryInfo fills the passed object in place. Its fields are only meaningful after
            // this call.
            activityManager.getMemoryInfo(memoryInfo)

            // Memory information in MB
            val totalMem = memoryInfo.totalMem / BYTES_TO_MB
            val availableMem = memoryInfo.availMem / BYTES_TO_MB

            // For API level >= 23, get additional memory details using Debug.MemoryInfo
            val totalPss = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val pssMemoryInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(pssMemoryInfo)
                // A stat that is not present yields null. A present value must parse as a whole
                // number, or toLong throws.
                pssMemoryInfo.getMemoryStat("summary.total-pss")?.toLong()
            } else {
                // Below API 23 no PSS is read, and totalPss is later stored as 0.
                null
            }

            // totalPss falls back to 0 both below API 23 and when the stat is missing, so 0 means
            // unavailable, not an idle process. For example, 204800 kB becomes 200 MB.
            val sample = MemorySample(
                timestamp = System.currentTimeMillis(),
                totalPss = totalPss?.let { it / KB_TO_MB } ?: 0, // Total memory usage by the process
                deviceTotalMemory = totalMem, // Total device memory
                deviceFreeMemory = availableMem, // Available device memory
                deviceLowMemory = memoryInfo.lowMemory // Whether the device is in a low memory state
            )

            return sample
        }

    /**
     * Returns the name of the sampler.
     */
    override val name = "memory"

    /**
     * The memory sample item. Contains information about the process's memory and the device's memory status.
     *
     * @property timestamp The time when the sample was taken, in milliseconds since epoch.
     * @property totalPss Total memory in PSS (Proportional Set Size), in MB. This value is 0 when unavailable.
     * @property deviceTotalMemory The total memory available on the device, in MB.
     * @property deviceFreeMemory The available (free) memory on the device, in MB.
     * @property deviceLowMemory A boolean indicating whether the device is in a low memory state.
     */
    @JsonClass(generateAdapter = true)
    data class MemorySample(
        @Json(name = "timestamp") override val timestamp: Long, // Time when the sample was taken
        @Json(name = "total_pss") val totalPss: Long, // Total memory used by the process (PSS)
        @Json(name = "device_total_memory") val deviceTotalMemory: Long, // Total memory available on the device
        @Json(name = "device_free_memory") val deviceFreeMemory: Long, // Free memory available on the device
        @Json(name = "device_low_memory") val deviceLowMemory: Boolean // Low memory state of the device
    ) : SampleItem
}
