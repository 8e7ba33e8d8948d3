/*
 * Reads a BDStopLocatingAction from a JSON object by skipping every key and returning a fresh
 * instance. It writes the action back as an empty object.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BDStopLocatingActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BDStopLocatingAction>() {
    /**
     * With no names listed, selectName always returns -1, so fromJson skips each key and its
     * value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of()

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("BDStopLocatingAction")
        append(')')
    }

    override fun fromJson(reader: JsonReader): BDStopLocatingAction {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Returns a new instance every time, because nothing read from the JSON is kept.
        return BDStopLocatingAction()
    }

    override fun toJson(writer: JsonWriter, value_: BDStopLocatingAction?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // No data, so nothing to serialize.
        writer.endObject()
    }
}
