/*
 * Converts the attributes object of a vehicle report history entry to
 * VehicleReportHistoryResponse.Data.Attributes and back. Five string fields go through one shared
 * nullable String adapter, and the damaged parts list goes through a List<String> adapter.
 * fromJson reads keys in any order, skips unknown ones and marks each key it sees in a six-bit
 * mask. The mask decides between the plain constructor and a cached default-argument constructor
 * found by reflection. toJson writes the six keys back under their JSON names.
 */
package com.dortaro.supply.app.network.response.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleReportHistoryResponse_Data_AttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VehicleReportHistoryResponse.Data.Attributes>() {
    @Volatile
    private var constructorRef: Constructor<VehicleReportHistoryResponse.Data.Attributes>? = null

    /**
     * Two JSON names differ from the Kotlin properties: "reporter_type" fills type and
     * "damaged_parts" fills parts. The index of each name is also its bit in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "reporter_type",
            "created_at", "reason", "damaged_parts", "description")

    /**
     * Shared by image, reporter_type, created_at, reason and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "image")

    /**
     * Accepts a JSON array of strings, or a null that yields a null list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "parts")

    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("VehicleReportHistoryResponse.Data.Attributes")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleReportHistoryResponse.Data.Attributes {
        var image: String? = null
        var reporterType: String? = null
        var createdAt: String? = null
        var reason: String? = null
        var parts: List<String>? = null
        var description: String? = null
        // Bits 0 to 5 follow the option order, and a bit still set after the loop means that
        // property falls back to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    reporterType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    reason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    parts = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // A JSON null still clears bit 5, so description is null instead of its
                    // default.
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all six keys, the low six bits are cleared, giving 0xffffffc0. Example: a missing
        // "damaged_parts" leaves bit 4 set, giving 0xffffffd0, so parts uses its default.
        return if (mask0 == 0xffffffc0.toInt()) {
            VehicleReportHistoryResponse.Data.Attributes(
                image = image,
                type = reporterType,
                createdAt = createdAt,
                reason = reason,
                parts = parts,
                description = description
            )
        } else {
            // Missing fields: use the synthetic constructor that applies the default values.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VehicleReportHistoryResponse.Data.Attributes> =
                    this.constructorRef ?: VehicleReportHistoryResponse.Data.Attributes::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the order of Attributes' constructor parameters, which
            // getDeclaredConstructor also lists. Then come the mask and a null for the marker
            // parameter.
            localConstructor.newInstance(
                image,
                reporterType,
                createdAt,
                reason,
                parts,
                description,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleReportHistoryResponse.Data.Attributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        // The type property is written under "reporter_type" so that fromJson can read it back.
        writer.name("reporter_type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("damaged_parts")
        nullableListOfStringAdapter.toJson(writer, value_.parts)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
