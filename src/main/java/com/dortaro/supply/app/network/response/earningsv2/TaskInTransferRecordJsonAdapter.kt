/*
 * Reads and writes TaskInTransferRecord as a JSON object with eight keys, using three adapters
 * fetched from Moshi once at construction: one for strings, one for the penalty object and one for
 * the penalized flag. fromJson walks the object's keys, stores each value in a local and clears
 * that key's bit in a mask, skipping keys it does not know. If all eight keys were present, the
 * plain constructor is used. Any other mask goes to a cached default-argument constructor, so
 * missing fields take their declared defaults. toJson writes all eight keys in a fixed order,
 * nulls included.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskInTransferRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaskInTransferRecord>() {
    /**
     * A key's position in this list is both the index selectName returns and the mask bit that
     * index clears; for example, penalty is 6 and clears bit 6 with 0xffffffbf.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "plate_number", "end_time",
            "task_type", "vehicle_type", "earnings", "penalty", "penalized")

    /**
     * One instance serves all six string fields, id through earnings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableEarningsPenaltyAdapter: JsonAdapter<EarningsPenalty?> =
        moshi.adapter(EarningsPenalty::class.java, emptySet(), "penalty")

    /**
     * Uses the boxed Boolean type so that a JSON null can come back as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "penalized")

    @Volatile
    private var constructorRef: Constructor<TaskInTransferRecord>? = null

    override fun toString(): String {
        val result = StringBuilder(42)
        result.append("GeneratedJsonAdapter(").append("TaskInTransferRecord").append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): TaskInTransferRecord? {
        var result: TaskInTransferRecord?
        var id: String? = null
        var plateNumber: String? = null
        var completeTime: String? = null
        var taskType: String? = null
        var vehicleType: String? = null
        var earnings: String? = null
        var penalty: EarningsPenalty? = null
        var penalized: Boolean? = null
        // All 32 bits start set, and only the low eight are cleared, one per key read, whether or
        // not its value was null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    plateNumber = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    completeTime = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    taskType = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    vehicleType = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    earnings = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    penalty = this.nullableEarningsPenaltyAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    penalized = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only penalty was missing, bit 6 stays set, the mask is 0xffffff40, and the
        // reflective path runs.
        if (mask == 0xffffff00.toInt()) {
            result = TaskInTransferRecord(id, plateNumber, completeTime, taskType, vehicleType,
                    earnings, penalty, penalized)
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The parameter types follow the eight properties in order, then the int mask and
                // the marker type. The lookup throws if the class's constructor no longer matches
                // this shape.
                constructorRef = TaskInTransferRecord::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, EarningsPenalty::class.java, Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // Each set bit in the mask makes the constructor ignore the matching argument and use
            // that parameter's declared default instead.
            result = constructorRef.newInstance(id, plateNumber, completeTime, taskType, vehicleType,
                    earnings, penalty, penalized, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TaskInTransferRecord?) {
        // Rejects null instead of writing JSON null; callers that need null output must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("plate_number")
        this.nullableStringAdapter.toJson(writer, value_.plateNumber)
        writer.name("end_time")
        this.nullableStringAdapter.toJson(writer, value_.completeTime)
        writer.name("task_type")
        this.nullableStringAdapter.toJson(writer, value_.taskType)
        writer.name("vehicle_type")
        this.nullableStringAdapter.toJson(writer, value_.vehicleType)
        writer.name("earnings")
        this.nullableStringAdapter.toJson(writer, value_.earnings)
        writer.name("penalty")
        this.nullableEarningsPenaltyAdapter.toJson(writer, value_.penalty)
        writer.name("penalized")
        this.nullableBooleanAdapter.toJson(writer, value_.penalized)
        writer.endObject()
    }
}
