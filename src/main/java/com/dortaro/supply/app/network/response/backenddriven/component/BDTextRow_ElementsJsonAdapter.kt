/*
 * Converts a text row's elements between JSON and BDTextRow.Elements with Moshi, reading id
 * through a String adapter and text through a BDText adapter. Neither property has a default, so
 * reading needs no mask and no reflection. Both values are collected, then checked and passed to
 * the constructor. Writing always emits id and then text.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BDTextRow_ElementsJsonAdapter(moshi: Moshi) :
    JsonAdapter<BDTextRow.Elements>() {

    /**
     * Index 0 is id and index 1 is text in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val bDTextAdapter: JsonAdapter<BDText> = moshi.adapter(BDText::class.java, emptySet(),
        "text")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BDTextRow.Elements").append(')')
    }

    override fun fromJson(reader: JsonReader): BDTextRow.Elements {
        var id: String? = null
        var text: BDText? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value fails here with unexpectedNull. A key that never appears fails
                    // after endObject with missingProperty, and id is checked before text.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    text = bDTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                }
            }
        }
        reader.endObject()
        return BDTextRow.Elements(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    /**
     * Both keys are written every time, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value_: BDTextRow.Elements?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        bDTextAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
