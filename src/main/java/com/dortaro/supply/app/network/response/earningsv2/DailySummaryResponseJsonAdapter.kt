/*
 * Reads and writes DailySummaryResponse with Moshi, mapping seven JSON keys onto its properties
 * through shared nullable String, Double and Int adapters. fromJson records which keys it saw in a
 * bit mask. If all seven appear, it calls the primary constructor directly. Otherwise it calls the
 * Kotlin default-arguments constructor through reflection and caches that constructor for later
 * calls. toJson writes the same seven keys in the same order.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailySummaryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DailySummaryResponse>() {

    /**
     * Each key's position in this list is the number selectName returns, so the when branches in
     * fromJson and the bit each one clears must stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transfer_record_id",
            "start_time", "earnings_dollars", "display_string", "task_count", "index",
            "dayInWeekString")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "transferRecordId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "earningsDollars")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "taskCount")

    /**
     * Holds the cached synthetic constructor. It is volatile so other threads see it once stored;
     * a race only means two threads look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DailySummaryResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"DailySummaryResponse"})"

    override fun fromJson(reader: JsonReader): DailySummaryResponse {
        var transferRecordId: String? = null
        var startTime: String? = null
        var earningsDollars: Double? = null
        var displayString: String? = null
        var taskCount: Int? = null
        var index: Int? = null
        var dayInWeekString: String? = null
        // All bits set means every parameter still takes its default, and reading the key for
        // option n clears bit n.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    transferRecordId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    earningsDollars = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    displayString = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    taskCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    index = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    dayInWeekString = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Keys not in options are dropped together with their values, so unknown
                    // fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xffffff80 only when bits 0 to 6 were all cleared, that is, when all seven keys
        // were read. For example, JSON with only start_time and index clears bits 1 and 5, which
        // leaves 0xffffffdd, so the reflective path runs.
        if (mask0 == 0xffffff80.toInt()) {
            return DailySummaryResponse(
                    transferRecordId,
                    startTime,
                    earningsDollars,
                    displayString,
                    taskCount,
                    index,
                    dayInWeekString
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter list matches the synthetic constructor Kotlin generates for
                // default arguments: the seven properties, then an int mask and a marker argument.
                localConstructor = DailySummaryResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }

            // Bits still set in mask0 tell that constructor which parameters to replace with their
            // defaults, which are all null here. A key present with a JSON null clears its bit and
            // passes null, so it gives the same value.
            return localConstructor.newInstance(
                    transferRecordId,
                    startTime,
                    earningsDollars,
                    displayString,
                    taskCount,
                    index,
                    dayInWeekString,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes the keys in options order. dayInWeekString goes out under its property name, which
     * matches how fromJson reads it.
     */
    override fun toJson(writer: JsonWriter, value_: DailySummaryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transfer_record_id")
        nullableStringAdapter.toJson(writer, value_.transferRecordId)
        writer.name("start_time")
        nullableStringAdapter.toJson(writer, value_.startTime)
        writer.name("earnings_dollars")
        nullableDoubleAdapter.toJson(writer, value_.earningsDollars)
        writer.name("display_string")
        nullableStringAdapter.toJson(writer, value_.displayString)
        writer.name("task_count")
        nullableIntAdapter.toJson(writer, value_.taskCount)
        writer.name("index")
        nullableIntAdapter.toJson(writer, value_.index)
        writer.name("dayInWeekString")
        nullableStringAdapter.toJson(writer, value_.dayInWeekString)
        writer.endObject()
    }
}
