/*
 * Converts between JSON objects with id and name keys and MarkBrokenInfoResponse.Option, using one
 * nullable string adapter for both fields. fromJson reads keys in any order into locals, skips
 * unknown ones and builds the Option once the object closes, so missing keys stay null; toJson
 * always writes id and then name.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class MarkBrokenInfoResponse_OptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarkBrokenInfoResponse.Option>() {
    /**
     * Index 0 is id and 1 is name, matching the when branches in fromJson; selectName returns -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("MarkBrokenInfoResponse.Option").append(')')
    }

    override fun fromJson(reader: JsonReader): MarkBrokenInfoResponse.Option {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // When this adapter reads an element of the parent's options list, consuming the closing
        // brace here lets the list adapter continue with the next element.
        reader.endObject()
        return MarkBrokenInfoResponse.Option(
            id = id,
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarkBrokenInfoResponse.Option?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
