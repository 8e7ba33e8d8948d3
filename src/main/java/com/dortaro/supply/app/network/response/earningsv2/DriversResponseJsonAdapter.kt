/*
 * Moshi adapter for DriversResponse that hands the "data" array to a list adapter built for
 * EarningsDriver. fromJson needs that key present and non-null and skips any other key. toJson
 * needs a non-null value.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DriversResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DriversResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfEarningsDriverAdapter: JsonAdapter<List<EarningsDriver>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EarningsDriver::class.java), emptySet(), "drivers")

    override fun toString(): String = "GeneratedJsonAdapter(${"DriversResponse"})"

    override fun fromJson(reader: JsonReader): DriversResponse {
        var drivers: List<EarningsDriver>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "data" fails here at once, and the error names both
                // the property and the JSON key. A repeated "data" key replaces the earlier list.
                0 -> drivers = listOfEarningsDriverAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drivers", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // drivers is still null here only when no "data" key appeared, for example in {}, and that
        // case throws a missing-property error.
        return DriversResponse(
                drivers = drivers ?: throw Util.missingProperty("drivers", "data", reader)
        )
    }

    /**
     * The output always has exactly one key, "data", holding the serialized list.
     */
    override fun toJson(writer: JsonWriter, value_: DriversResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfEarningsDriverAdapter.toJson(writer, value_.drivers)
        writer.endObject()
    }
}
