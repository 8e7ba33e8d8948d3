package com.dortaro.apm.impl.sampler

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import com.dortaro.apm.SampleItem
import com.dortaro.apm.Sampler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sampler that captures the battery level and charging status as a sample item.
 *
 * @property name The name of the sampler.
 * @property sample The sample item that holds the battery sample data.
 *
 * @param context The Android Context used to access the system's BatteryManager.
 */
class BatterySampler(context: Context) : Sampler<BatterySampler.BatterySample> {

    // Obtain an instance of the BatteryManager to access battery-related data
    private val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    /**
     * Returns a battery sample item containing the current time, battery level, and charging status.
     */
    override val sample: BatterySample
        get() {
            // For API level >= 23, include isCharging property in the sample
            val batterySample = BatterySample(
                timestamp = System.currentTimeMillis(),
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY),
                isCharging = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // BatteryManager.isCharging exists only from API 23, so older devices report
                    // null for is_charging instead of a guessed value.
                    batteryManager.isCharging
                } else {
                    null
                }
            )

            // Each read of sample queries BatteryManager again and stamps a new wall-clock time.
            // The capacity value is passed through unchecked, so whatever getIntProperty returns
            // on an unsupported device ends up in battery_level.
            return batterySample
        }

    /**
     * Returns the name of the sampler.
     */
    override val name = "battery"

    /**
     * The battery sample item. Contains the current time, battery level, and charging status.
     *
     * @property timestamp The time when the sample was taken, in milliseconds since epoch.
     * @property batteryLevel The battery level (percentage) at the time of the sample.
     * @property isCharging The charging status (true for charging, false for discharging).
     * Available only for API level >= 23.
     */
    @JsonClass(generateAdapter = true)
    data class BatterySample(
        @Json(name = "timestamp") override val timestamp: Long, // Time when the sample was taken
        @Json(name = "battery_level") val batteryLevel: Int, // Battery level at the time of the sample
        @Json(name = "is_charging") val isCharging: Boolean? // Charging status of the device (API level >= 23)
    ) : SampleItem
}
