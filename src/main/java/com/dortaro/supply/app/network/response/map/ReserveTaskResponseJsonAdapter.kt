/*
 * Converts the top-level reservation reply to and from JSON. It handles only the outer "data" key
 * itself and hands that key's object to a Data adapter taken from the Moshi instance. The
 * constructor fetches that delegate once. fromJson then walks the outer object and skips every
 * other key, and toJson writes back the same one-key shape.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // JSON payload looks like this:
 * {
 *   "data": {
 *     "attributes": {
 *       "reservation_capacity": {
 *         "scooter_charge_task": {
 *           "remaining_cancellation_cap": 0,
 *           "cancellation_penalty_due_time": ISO8601,
 *           "remaining": 10,
 *           "total": 10
 *         },
 *         "vehicle_rebalance_task": {
 *           "remaining_cancellation_cap": 0,
 *           "cancellation_penalty_due_time": ISO8601,
 *           "remaining": 10,
 *           "total": 10
 *         },
 *         "vehicle_retrieval_task": {
 *           "remaining_cancellation_cap": 0,
 *           "cancellation_penalty_due_time": ISO8601,
 *           "remaining": 10,
 *           "total": 10
 *         },
 *         "battery_swap_task": {
 *           "remaining_cancellation_cap": 0,
 *           "cancellation_penalty_due_time": ISO8601,
 *           "remaining": 10,
 *           "total": 10
 *         }
 *       }
 *     }
 *   }
 * }
 * ```
 */
class ReserveTaskResponseJsonAdapter : JsonAdapter<ReserveTaskResponse> {
    /**
     * Keys are matched by position: index 0 is "data", and selectName gives -1 for any key not in
     * this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data"
    )

    private val dataAdapter: JsonAdapter<ReserveTaskResponse.Data>


    constructor(moshi: Moshi) {
        dataAdapter = moshi.adapter(
            ReserveTaskResponse.Data::class.java,
            emptySet(),
            "data"
        )
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ReserveTaskResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ReserveTaskResponse {
        reader.beginObject()
        var data: ReserveTaskResponse.Data? = null
        while(reader.hasNext()) {
            val index = reader.selectName(options)
            when(index) {
                // An explicit JSON null here throws at once instead of being stored; if "data"
                // repeats, the later value replaces the earlier one.
                0 -> data = dataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Both the name and its value must be skipped so the reader lands on the next
                    // entry; unknown fields therefore never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // If no "data" key was seen, this throws, because ReserveTaskResponse cannot hold a null
        // Data.
        return ReserveTaskResponse(
            data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReserveTaskResponse?) {
        // Null is refused outright, so callers needing null output must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
