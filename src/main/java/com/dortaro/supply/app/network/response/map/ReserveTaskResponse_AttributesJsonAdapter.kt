/*
 * Reads and writes the attributes object, whose only recognised key is "reservation_capacity".
 * That key's value is handed to a ReservationCapacity adapter that the constructor obtains from
 * Moshi. Other keys are skipped, and a result is built only when that key is present and non-null.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReserveTaskResponse_AttributesJsonAdapter : JsonAdapter<ReserveTaskResponse.Attributes> {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reservation_capacity"
    )

    private val reservationCapacityAdapter: JsonAdapter<ReserveTaskResponse.ReservationCapacity>

    constructor(moshi: Moshi) {
        reservationCapacityAdapter = moshi.adapter(
            ReserveTaskResponse.ReservationCapacity::class.java,
            emptySet(),
            "reservationCapacity"
        )
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ReserveTaskResponse.Attributes").append(')')
    }

    override fun fromJson(reader: JsonReader): ReserveTaskResponse.Attributes {
        reader.beginObject()
        var reservationCapacity: ReserveTaskResponse.ReservationCapacity? = null
        while(reader.hasNext()) {
            val index = reader.selectName(options)
            when(index) {
                // A literal null under reservation_capacity throws here, separately from the
                // missing-key error raised after the loop; a repeated key keeps the last value.
                0 -> reservationCapacity = reservationCapacityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reservationCapacity", "reservation_capacity", reader)
                -1 -> {
                    // skipName comes before skipValue so the reader passes both halves of an
                    // unrecognised entry and stays aligned for the next selectName.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        return ReserveTaskResponse.Attributes(
            reservationCapacity
                ?: throw Util.missingProperty("reservationCapacity", "reservation_capacity", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReserveTaskResponse.Attributes?) {
        // Writing needs a non-null value, and the output always holds exactly the one
        // reservation_capacity key, with the nested adapter writing its object.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("reservation_capacity")
        reservationCapacityAdapter.toJson(writer, value.reservationCapacity)
        writer.endObject()
    }
}
