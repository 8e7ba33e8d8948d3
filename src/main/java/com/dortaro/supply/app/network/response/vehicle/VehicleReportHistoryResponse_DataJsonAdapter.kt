/*
 * Converts a JSON object to VehicleReportHistoryResponse.Data and back. The string keys "id" and
 * "type" share one nullable String adapter, and "attributes" goes to the Attributes adapter.
 * fromJson clears one mask bit per key it reads. If all three keys appear, it builds Data
 * directly. If any key is missing, it uses the reflective default-argument constructor, which is
 * looked up once and cached. toJson writes the same three keys in the same order.
 */
package com.dortaro.supply.app.network.response.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleReportHistoryResponse_DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VehicleReportHistoryResponse.Data>() {
    /**
     * Filled on the first object that lacks a key, then reused for every later read.
     */
    @Volatile
    private var constructorRef: Constructor<VehicleReportHistoryResponse.Data>? = null

    /**
     * Each name's index here is both its branch in the when below and its bit in mask0: id is bit
     * 0, type is bit 1, attributes is bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableAttributesAdapter: JsonAdapter<VehicleReportHistoryResponse.Data.Attributes?>
            = moshi.adapter(VehicleReportHistoryResponse.Data.Attributes::class.java, emptySet(),
            "attributes")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("VehicleReportHistoryResponse.Data").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleReportHistoryResponse.Data {
        var id: String? = null
        var type: String? = null
        var attributes: VehicleReportHistoryResponse.Data.Attributes? = null
        // A bit left set tells the default-argument constructor to use that parameter's declared
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // A present key clears its bit even if the value is null, so an explicit null
                    // overrides the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    attributes = nullableAttributesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three keys, the mask is -1 with its low three bits cleared. Example: only "id"
        // and "attributes" gives 0xfffffffa, which fails this test, so type gets its default.
        return if (mask0 == 0xfffffff8.toInt()) {
            VehicleReportHistoryResponse.Data(
                id = id,
                type = type,
                attributes = attributes
            )
        } else {
            // Missing fields: use the synthetic constructor that applies the default values.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VehicleReportHistoryResponse.Data> =
                    this.constructorRef ?: VehicleReportHistoryResponse.Data::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    VehicleReportHistoryResponse.Data.Attributes::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The argument order must match the parameter types given to getDeclaredConstructor,
            // followed by the mask and a null marker.
            localConstructor.newInstance(
                id,
                type,
                attributes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleReportHistoryResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written every time, and null values are handled by the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        nullableAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
