/*
 * Maps EarningsDetail.Record to and from a JSON object with task_type, associated_item_type,
 * plate_number and extra_info. Reading goes key by key through options, storing each value in a
 * local and clearing that key's bit in mask, while unknown keys are skipped. The first two keys
 * accept JSON null; the last two throw on null. When the object closes, a full mask picks the
 * direct constructor, and any gap routes through the reflected constructor, which receives the
 * mask and applies defaults.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsDetail_RecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EarningsDetail.Record>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("task_type", "associated_item_type", "plate_number", "extra_info")

    /**
     * Shared by task_type and associated_item_type; a JSON null comes through as a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "taskType")

    /**
     * Shared by both required string properties; a null result is turned into an error that names
     * the property and its JSON key.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "plateNumber")

    @Volatile
    private var constructorRef: Constructor<EarningsDetail.Record>? = null

    override fun fromJson(reader: JsonReader): EarningsDetail.Record {
        reader.beginObject()
        var taskType: String? = null
        var vehicleType: String? = null
        var plateNumber: String? = null
        var extraInfo: String? = null
        // Each cleared bit marks a property read from the JSON
        var mask = -1

        while (reader.hasNext()) {
            // Indices follow the order of names in options, 0 for task_type through 3 for
            // extra_info. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // An explicit null still clears the bit, so the property ends up null rather
                    // than taking its default.
                    taskType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    vehicleType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    plateNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "plateNumber", "plate_number", reader
                        )
                    mask = mask and 4.inv()
                }
                3 -> {
                    extraInfo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "extraInfo", "extra_info", reader
                        )
                    mask = mask and 8.inv()
                }
            }
        }

        reader.endObject()

        // Clearing four bits from -1 leaves ...11110000, which is -16. If only plate_number is
        // missing, bit 2 stays set and the mask is -12, so the reflected path is taken.
        return if (mask == -16) {
            EarningsDetail.Record(
                taskType,
                vehicleType,
                plateNumber!!,
                extraInfo!!
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val constructor = constructorRef
                ?: EarningsDetail.Record::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Argument order matches the lookup above: four strings, then the mask, then null for
            // the marker.
            constructor.newInstance(
                taskType,
                vehicleType,
                plateNumber,
                extraInfo,
                mask,
                null
            )
        }
    }

    /**
     * Writes all four keys in a fixed order; the nullable adapter handles a null taskType or
     * vehicleType.
     */
    override fun toJson(writer: JsonWriter, value_: EarningsDetail.Record?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("task_type")
        nullableStringAdapter.toJson(writer, value_.taskType)
        writer.name("associated_item_type")
        nullableStringAdapter.toJson(writer, value_.vehicleType)
        writer.name("plate_number")
        stringAdapter.toJson(writer, value_.plateNumber)
        writer.name("extra_info")
        stringAdapter.toJson(writer, value_.extraInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EarningsDetail.Record)"
    }
}
