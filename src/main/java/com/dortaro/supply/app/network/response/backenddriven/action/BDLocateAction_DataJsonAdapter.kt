/*
 * Converts BDLocateAction.Data to and from a JSON object with the keys task_token and
 * vehicle_token. Both properties are required strings without defaults. fromJson therefore always
 * builds Data directly, with no mask or cached constructor, and one String adapter serves both
 * fields. toJson writes the two keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.dortaro.supply.app.network.response.backenddriven.action.BDLocateAction.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BDLocateAction_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "task_token",
        "vehicle_token",
    )

    /**
     * taskToken only labels error messages; the same adapter also reads and writes vehicleToken.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "taskToken",
    )

    /**
     * The capacity 41 is the exact result length: 21 for the prefix, 19 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BDLocateAction.Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data {
        var `taskToken`: String? = null
        var `vehicleToken`: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    `taskToken` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskToken", "task_token", reader)
                }
                1 -> {
                    `vehicleToken` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleToken", "vehicle_token", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty with both names. For example, {"task_token":"t"}
        // fails on vehicleToken and vehicle_token, while a JSON null already failed in the loop
        // with unexpectedNull.
        return Data(
            `taskToken` = `taskToken` ?: throw Util.missingProperty("taskToken", "task_token", reader),
            `vehicleToken` = `vehicleToken` ?: throw Util.missingProperty("vehicleToken", "vehicle_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        // A null Data throws rather than becoming JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("task_token")
        stringAdapter.toJson(writer, value_.taskToken)
        writer.name("vehicle_token")
        stringAdapter.toJson(writer, value_.vehicleToken)
        writer.endObject()
    }
}
