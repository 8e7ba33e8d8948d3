/*
 * Converts between JSON objects and MarkBrokenInfoResponse. fromJson walks the object's keys in
 * whatever order they arrive, matching each against the options table by position and handing its
 * value to a list or string adapter obtained from the Moshi instance at construction. toJson
 * writes the four keys back in a fixed order. One string adapter is shared by image_file, token
 * and plate_number.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class MarkBrokenInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarkBrokenInfoResponse>() {
    /**
     * Positions here must match the when branches in fromJson (0 options, 1 image_file, 2 token, 3
     * plate_number); reordering the names would silently put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "image_file", "token",
        "plate_number")

    private val nullableListOfOptionAdapter: JsonAdapter<List<MarkBrokenInfoResponse.Option>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MarkBrokenInfoResponse.Option::class.java), emptySet(),
        "options")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "imageFile")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("MarkBrokenInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MarkBrokenInfoResponse {
        var options: List<MarkBrokenInfoResponse.Option>? = null
        var imageFile: String? = null
        var token: String? = null
        var plateNumber: String? = null
        reader.beginObject()
        // A key that appears twice is read twice, so its last occurrence overwrites the earlier
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> options = nullableListOfOptionAdapter.fromJson(reader)
                1 -> imageFile = nullableStringAdapter.fromJson(reader)
                2 -> token = nullableStringAdapter.fromJson(reader)
                3 -> plateNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // extra keys in the input are ignored instead of causing a failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after endObject, so any key absent from the input keeps its
        // initial null.
        return MarkBrokenInfoResponse(
            options = options,
            imageFile = imageFile,
            token = token,
            plateNumber = plateNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarkBrokenInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, each followed by its adapter's
        // output for the field, which may be null.
        writer.beginObject()
        writer.name("options")
        nullableListOfOptionAdapter.toJson(writer, value_.options)
        writer.name("image_file")
        nullableStringAdapter.toJson(writer, value_.imageFile)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("plate_number")
        nullableStringAdapter.toJson(writer, value_.plateNumber)
        writer.endObject()
    }
}
