/*
 * Converts JSON objects to Adjustments and back. fromJson fills two locals from the keys amount
 * and reasons, skips any other key and then calls the constructor directly. No mask or reflection
 * is used, so a missing key leaves its value null, the same result as a JSON null.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdjustmentsJsonAdapter(moshi: Moshi) : JsonAdapter<Adjustments>() {

    private val options: JsonReader.Options = JsonReader.Options.of("amount", "reasons")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "amount")

    /**
     * Built from a parameterized List<String> type, so Moshi supplies a list adapter whose
     * elements are read and written as strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "reasons")

    override fun toString(): String = "GeneratedJsonAdapter(Adjustments)"

    override fun fromJson(reader: JsonReader): Adjustments {
        reader.beginObject()
        var amount: String? = null
        var reasons: List<String>? = null
        while (reader.hasNext()) {
            // When a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> amount = nullableStringAdapter.fromJson(reader)
                1 -> reasons = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Adjustments(
            amount = amount,
            reasons = reasons
        )
    }

    override fun toJson(writer: JsonWriter, value_: Adjustments?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("reasons")
        // A null reasons list reaches the writer, which omits the pair unless serializeNulls is
        // enabled.
        nullableListOfStringAdapter.toJson(writer, value_.reasons)
        writer.endObject()
    }
}
