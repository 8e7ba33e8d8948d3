/*
 * Reads and writes TraceItem JSON by hand, handing each field to a child adapter taken from the
 * Moshi instance at construction. fromJson collects fields in any key order and builds the item
 * only once the whole object is read, while toJson always writes the same four keys in a fixed
 * order.
 */
package com.dortaro.apm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TraceItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraceItem>() {

    /**
     * Each key's position here is the number selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "name",
        "duration",
        "end_timestamp",
        "metadata",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * One primitive long adapter serves both duration and end_timestamp.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "duration",
    )

    /**
     * Built as a parameterized type so Moshi resolves Map<String, Any> rather than a raw Map.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java,
        ),
        emptySet(),
        "metadata",
    )

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TraceItem").append(')')
    }

    override fun fromJson(reader: JsonReader): TraceItem {
        // Fields start null so a key never seen can be told apart after the loop.
        var name: String? = null
        var duration: Long? = null
        var endTime: Long? = null
        var metadata: Map<String, Any>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives the key's index in options or -1 for an unknown key, whose name and
            // value are both skipped so reading resumes at the next key; if a known key repeats,
            // the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for any field throws, naming both the Kotlin property and
                // the JSON key.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader,
                )
                1 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "duration",
                    "duration",
                    reader,
                )
                2 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endTime",
                    "end_timestamp",
                    reader,
                )
                3 -> metadata = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "metadata",
                    "metadata",
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Any field still null throws missingProperty; for example, an object with name, duration
        // and end_timestamp but no metadata fails here.
        return TraceItem(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            endTime = endTime ?: throw Util.missingProperty("endTime", "end_timestamp", reader),
            metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraceItem?) {
        // A null item is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are always written, even when metadata is empty.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)

        writer.name("end_timestamp")
        longAdapter.toJson(writer, value_.endTime)

        writer.name("metadata")
        mapOfStringAnyAdapter.toJson(writer, value_.metadata)

        writer.endObject()
    }
}
