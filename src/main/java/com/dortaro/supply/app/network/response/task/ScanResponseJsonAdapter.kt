/*
 * Reads and writes a ScanResponse as a JSON object with the keys vehicle, battery, destination and
 * side_jobs, passing each value to the Moshi adapter for its own type. fromJson notes in a bitmask
 * which keys it saw. When all four appear it calls the normal constructor; otherwise it calls the
 * default-argument constructor through reflection, which it caches in constructorRef.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScanResponse>() {
    @Volatile
    private var constructorRef:
            Constructor<ScanResponse>? = null
    /**
     * The key order fixes the indexes that selectName returns: vehicle 0, battery 1, destination
     * 2, side_jobs 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("vehicle", "battery",
        "destination", "side_jobs")

    private val nullableVehicleAdapter:
            JsonAdapter<Vehicle?> = moshi.adapter<Vehicle?>(
        Vehicle::class.java, emptySet(), "vehicle")

    private val nullableBatteryAdapter:
            JsonAdapter<Battery?> = moshi.adapter<Battery?>(
        Battery::class.java, emptySet(), "battery")

    private val nullableDestinationAdapter:
            JsonAdapter<Destination?> =
        moshi.adapter<Destination?>(Destination::class.java,
            emptySet(), "destination")

    private val nullableSideJobsAdapter:
            JsonAdapter<SideJobs?> = moshi.adapter<SideJobs?>(
        SideJobs::class.java, emptySet(), "sideJobs")

    /**
     * A capacity of 34 is the exact length of "GeneratedJsonAdapter(ScanResponse)", which is 21 +
     * 12 + 1.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("ScanResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ScanResponse {
        var vehicle0: Vehicle? = null
        var battery1: Battery? = null
        var destination2: Destination? = null
        var sideJobs3: SideJobs? = null
        // Every bit starts set, and reading key i clears bit i, so a bit still set marks an absent
        // property.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 is a key not in options; both its name and its value are skipped. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    vehicle0 = nullableVehicleAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the null is kept instead of
                    // being replaced by a default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    battery1 = nullableBatteryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    destination2 = nullableDestinationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    sideJobs3 = nullableSideJobsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: when only vehicle and battery are sent, the mask is -1 & ~1 & ~2 = 0xfffffffc,
        // which does not equal 0xfffffff0, so the reflective path runs.
        return if (mask0 == 0xfffffff0.toInt()) {
            ScanResponse(
                vehicle = vehicle0,
                battery = battery1,
                destination = destination2,
                sideJobs = sideJobs3
            )
        } else {
            val localConstructor: Constructor<ScanResponse> =
                this.constructorRef ?:
                ScanResponse::class.java.getDeclaredConstructor(
                        Vehicle::class.java,
                        Battery::class.java,
                        Destination::class.java,
                        SideJobs::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Bits still set in mask0 make the constructor use defaults for those arguments; the
            // trailing null fills the marker slot.
            localConstructor.newInstance(
                vehicle0,
                battery1,
                destination2,
                sideJobs3,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ScanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null!"
                    + " Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicle")
        nullableVehicleAdapter.toJson(writer, value_.vehicle)
        writer.name("battery")
        nullableBatteryAdapter.toJson(writer, value_.battery)
        writer.name("destination")
        nullableDestinationAdapter.toJson(writer, value_.destination)
        writer.name("side_jobs")
        nullableSideJobsAdapter.toJson(writer, value_.sideJobs)
        writer.endObject()
    }
}
