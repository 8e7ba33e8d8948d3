/*
 * A Moshi adapter that maps EndPoint to and from a JSON object with two required string fields,
 * method and name. Reading matches keys against a precomputed Options table and skips unknown
 * keys. If a key repeats, its last value wins. An explicit null and an absent key each throw, but
 * at different points. Writing emits both fields in a fixed order and rejects a null EndPoint.
 */
package com.dravetix.badnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndPointJsonAdapter(moshi: Moshi) :
    JsonAdapter<EndPoint>() {

    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("EndPoint").append(')')
    }

    /**
     * The order here fixes the selectName indexes: 0 is method and 1 is name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "method", "name"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "method"
    )

    public override fun fromJson(reader: JsonReader): EndPoint {
        var method: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null, such as {"method": null}, fails here with unexpectedNull,
                // before the rest of the object is read.
                0 -> method = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("method", "method", reader)

                1 -> name = stringAdapter.fromJson(reader) ?: 
                    throw Util.unexpectedNull("name", "name", reader)
                
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared fails here with missingProperty. For example, {"method":"GET"}
        // throws for name.
        return EndPoint(
            method = method ?: throw Util.missingProperty("method", "method", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: EndPoint?) {
        // Null input is refused, so callers must wrap the adapter with nullSafe() to write a
        // nullable EndPoint.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
