/*
 * Converts the ten-field task detail object to and from JSON with Moshi. fromJson starts every
 * field at null and fills each one whose key appears, using options. It skips any other key and
 * then passes all ten values to the constructor, so absent keys and explicit JSON nulls both end
 * as null. toJson writes all ten keys back in the same order.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated-style Moshi adapter for EarningsTaskDetailResponse. Every field is nullable, so this
 * uses `emptySet()` qualifiers.
 */
class EarningsTaskDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EarningsTaskDetailResponse>() {

    /**
     * Positions here are the indices selectName returns, so the when branches in fromJson must
     * follow this exact order, and inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "payout_status",
        "payout_schedule_date",
        "task_id",
        "plate_number",
        "task_type",
        "vehicle_type",
        "end_time",
        "effective_earnings",
        "potential_earnings",
        "adjustments"
    )

    /**
     * One adapter is shared by the nine string fields; the "payoutStatus" argument is the property
     * name Moshi reports in its error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "payoutStatus"
    )

    /**
     * Reading and writing the nested adjustments value is delegated to whatever adapter Moshi
     * supplies for that type.
     */
    private val nullableAdjustmentsAdapter: JsonAdapter<Adjustments?> = moshi.adapter(
        Adjustments::class.java,
        emptySet(),
        "adjustments"
    )

    override fun fromJson(reader: JsonReader): EarningsTaskDetailResponse? {
        reader.beginObject()
        // The null starting values also serve as the result for keys the JSON leaves out, so this
        // path needs no presence mask or default constructor.
        var payoutStatus: String? = null
        var payoutScheduleDate: String? = null
        var taskId: String? = null
        var plateNumber: String? = null
        var taskType: String? = null
        var vehicleType: String? = null
        var endTime: String? = null
        var effectiveEarnings: String? = null
        var potentialEarnings: String? = null
        var adjustments: Adjustments? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, it is read both times and the later value wins.
                0 -> payoutStatus = nullableStringAdapter.fromJson(reader)
                1 -> payoutScheduleDate = nullableStringAdapter.fromJson(reader)
                2 -> taskId = nullableStringAdapter.fromJson(reader)
                3 -> plateNumber = nullableStringAdapter.fromJson(reader)
                4 -> taskType = nullableStringAdapter.fromJson(reader)
                5 -> vehicleType = nullableStringAdapter.fromJson(reader)
                6 -> endTime = nullableStringAdapter.fromJson(reader)
                7 -> effectiveEarnings = nullableStringAdapter.fromJson(reader)
                8 -> potentialEarnings = nullableStringAdapter.fromJson(reader)
                9 -> adjustments = nullableAdjustmentsAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name must
                    // be skipped before its value; an unknown nested object or array is skipped
                    // whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments tie each local to its parameter, so the constructor's parameter order
        // does not affect this call.
        return EarningsTaskDetailResponse(
            payoutStatus = payoutStatus,
            payoutScheduleDate = payoutScheduleDate,
            taskId = taskId,
            plateNumber = plateNumber,
            taskType = taskType,
            vehicleType = vehicleType,
            endTime = endTime,
            effectiveEarnings = effectiveEarnings,
            potentialEarnings = potentialEarnings,
            adjustments = adjustments
        )
    }

    override fun toJson(writer: JsonWriter, value_: EarningsTaskDetailResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are emitted in the same order as options, and each name is followed directly by its
        // value, as JsonWriter requires.
        writer.name("payout_status")
        nullableStringAdapter.toJson(writer, value_.payoutStatus)
        writer.name("payout_schedule_date")
        nullableStringAdapter.toJson(writer, value_.payoutScheduleDate)
        writer.name("task_id")
        nullableStringAdapter.toJson(writer, value_.taskId)
        writer.name("plate_number")
        nullableStringAdapter.toJson(writer, value_.plateNumber)
        writer.name("task_type")
        nullableStringAdapter.toJson(writer, value_.taskType)
        writer.name("vehicle_type")
        nullableStringAdapter.toJson(writer, value_.vehicleType)
        writer.name("end_time")
        nullableStringAdapter.toJson(writer, value_.endTime)
        writer.name("effective_earnings")
        nullableStringAdapter.toJson(writer, value_.effectiveEarnings)
        writer.name("potential_earnings")
        nullableStringAdapter.toJson(writer, value_.potentialEarnings)
        writer.name("adjustments")
        nullableAdjustmentsAdapter.toJson(writer, value_.adjustments)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EarningsTaskDetailResponse)"
}
