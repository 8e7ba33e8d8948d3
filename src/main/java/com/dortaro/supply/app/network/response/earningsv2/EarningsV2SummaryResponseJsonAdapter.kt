/*
 * Converts EarningsV2SummaryResponse to and from a JSON object with five keys, handing each value
 * to an adapter Moshi resolves when this adapter is built. These include parameterized adapters
 * for the paginated drivers and the task type list. fromJson clears one mask bit per key it
 * matches. It then uses the primary constructor if all five keys were seen, or the
 * default-argument constructor otherwise. toJson writes the keys in the same order as the options
 * list.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsV2SummaryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EarningsV2SummaryResponse>() {
    /**
     * The indices 0 to 4 that selectName returns follow this order and must match the branches in
     * fromJson. Reordering one without the other reads values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("summary", "driver",
            "task_type", "hide_price", "current_date_range")

    private val nullableEarningsSummaryAdapter: JsonAdapter<EarningsSummary?> =
            moshi.adapter(EarningsSummary::class.java, emptySet(), "summary")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi picks an adapter for a
     * PaginatedItem of EarningsDriver rather than for a raw PaginatedItem.
     */
    private val nullablePaginatedItemOfEarningsDriverAdapter:
            JsonAdapter<PaginatedItem<EarningsDriver>?> =
            moshi.adapter(Types.newParameterizedType(PaginatedItem::class.java,
            EarningsDriver::class.java), emptySet(), "drivers")

    private val nullableListOfEarningsTaskTypeAdapter:
            JsonAdapter<List<EarningsTaskType>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            EarningsTaskType::class.java), emptySet(), "taskTypes")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hidePrice")

    private val nullableEarningsDateRangeResponseAdapter: JsonAdapter<EarningsDateRangeResponse?> =
            moshi.adapter(EarningsDateRangeResponse::class.java, emptySet(),
            "currentDateRange")

    /**
     * This field is filled on the first read that misses a key and reused afterwards; volatile
     * makes the cached constructor visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<EarningsV2SummaryResponse>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("EarningsV2SummaryResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EarningsV2SummaryResponse {
        var summary: EarningsSummary? = null
        var drivers: PaginatedItem<EarningsDriver>? = null
        var taskTypes: List<EarningsTaskType>? = null
        var hidePrice: Boolean? = null
        var currentDateRange: EarningsDateRangeResponse? = null
        // The bits 1, 2, 4, 8 and 0x10 stand, in that order, for summary, drivers, taskTypes,
        // hidePrice and currentDateRange.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, or -1 for any other name. An
            // unknown name and its whole value, nested or not, are consumed so that the loop stays
            // in step.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    summary = nullableEarningsSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    drivers = nullablePaginatedItemOfEarningsDriverAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    taskTypes = nullableListOfEarningsTaskTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    hidePrice = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    currentDateRange = nullableEarningsDateRangeResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared. A body with only "summary" and "hide_price"
        // gives -10, so drivers, taskTypes and currentDateRange take their defaults, which the
        // data class declares as null.
        if (mask0 == -32) {
            return EarningsV2SummaryResponse(
                    summary = summary,
                    drivers = drivers,
                    taskTypes = taskTypes,
                    hidePrice = hidePrice,
                    currentDateRange = currentDateRange
            )
        } else {
            val localConstructor: Constructor<EarningsV2SummaryResponse> = constructorRef ?:
            EarningsV2SummaryResponse::class.java.getDeclaredConstructor(EarningsSummary::class.java,
                            PaginatedItem::class.java, List::class.java, Boolean::class.javaObjectType,
                            EarningsDateRangeResponse::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments follow the parameter order of the constructor found above: the five
            // values, then the mask that tells which values to replace with defaults, then null
            // for the marker.
            return localConstructor.newInstance(
                    summary,
                    drivers,
                    taskTypes,
                    hidePrice,
                    currentDateRange,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EarningsV2SummaryResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The fields are written in the same order as the declared options. A null field still
        // gets its name written, and the writer's serializeNulls setting decides whether it
        // appears in the output.
        writer.beginObject()
        writer.name("summary")
        nullableEarningsSummaryAdapter.toJson(writer, value.summary)
        writer.name("driver")
        nullablePaginatedItemOfEarningsDriverAdapter.toJson(writer, value.drivers)
        writer.name("task_type")
        nullableListOfEarningsTaskTypeAdapter.toJson(writer, value.taskTypes)
        writer.name("hide_price")
        nullableBooleanAdapter.toJson(writer, value.hidePrice)
        writer.name("current_date_range")
        nullableEarningsDateRangeResponseAdapter.toJson(writer, value.currentDateRange)
        writer.endObject()
    }
}
