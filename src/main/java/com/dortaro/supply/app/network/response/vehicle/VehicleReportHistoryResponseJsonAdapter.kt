/*
 * Converts a JSON object to a VehicleReportHistoryResponse and back, passing its single key "data"
 * to the Moshi adapter for VehicleReportHistoryResponse.Data. fromJson keeps a bit mask of the
 * keys it read. When "data" was present it calls the plain constructor. When "data" was absent it
 * calls a cached reflective constructor that lets Kotlin apply the property's declared default.
 */
package com.dortaro.supply.app.network.response.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleReportHistoryResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VehicleReportHistoryResponse>() {
    @Volatile
    private var constructorRef: Constructor<VehicleReportHistoryResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableDataAdapter: JsonAdapter<VehicleReportHistoryResponse.Data?> =
            moshi.adapter(VehicleReportHistoryResponse.Data::class.java, emptySet(), "data")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("VehicleReportHistoryResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleReportHistoryResponse {
        var data: VehicleReportHistoryResponse.Data? = null
        // Every bit starts set. Reading "data" clears bit 0, and a bit still set at the end means
        // that property takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so null is passed rather than the
                    // default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Keys other than "data" are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            VehicleReportHistoryResponse(
                data = data
            )
        } else {
            // Missing fields: use the synthetic constructor that applies the default values.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VehicleReportHistoryResponse> =
                    this.constructorRef ?: VehicleReportHistoryResponse::class.java.getDeclaredConstructor(
                    VehicleReportHistoryResponse.Data::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that Kotlin's default-argument
            // constructor requires.
            localConstructor.newInstance(
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleReportHistoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // With a null data value, whether the key stays in the output depends on the writer's
        // serializeNulls setting.
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
