/*
 * Converts StartTaskResponse to and from JSON under the keys task_info, detect_battery_max_retries
 * and detect_battery_interval. fromJson clears one mask bit for each key it reads. When all three
 * keys appear it builds the object directly; otherwise it uses the cached reflective
 * default-argument constructor. Both integer properties share one adapter.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartTaskResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartTaskResponse>() {
    @Volatile
    private var constructorRef:
            Constructor<StartTaskResponse>? = null
    /**
     * The option indexes are 0 for task_info, 1 for detect_battery_max_retries and 2 for
     * detect_battery_interval, matching the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("task_info",
        "detect_battery_max_retries",
        "detect_battery_interval")

    private val nullableTaskInfoResponseAdapter:
            JsonAdapter<TaskInfoResponse?> =
        moshi.adapter<TaskInfoResponse?>(TaskInfoResponse::class.java,
            emptySet(), "task")

    /**
     * This adapter serves both retryNumber and detectInterval; the name argument only labels it
     * for Moshi.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "retryNumber")

    /**
     * A capacity of 39 equals 21 + 17 + 1, the length of
     * "GeneratedJsonAdapter(StartTaskResponse)".
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("StartTaskResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): StartTaskResponse {
        var task0: TaskInfoResponse? = null
        var retryNumber1: Int? = null
        var detectInterval2: Int? = null
        // Each set bit marks a property whose key has not been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values; a key that appears twice keeps its last
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    task0 = nullableTaskInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    retryNumber1 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    detectInterval2 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // With three properties, full presence clears bits 0 to 2 and gives 0xfffffff8. If only
        // task_info is sent, the mask is 0xfffffffe and the constructor below is used.
        return if (mask0 == 0xfffffff8.toInt()) {
            StartTaskResponse(
                task = task0,
                retryNumber = retryNumber1,
                detectInterval = detectInterval2
            )
        } else {
            // The constructor parameters are TaskInfoResponse, two boxed Integer types for the
            // nullable Int properties, a primitive int mask, and the marker type.
            val localConstructor: Constructor<StartTaskResponse> =
                this.constructorRef ?:
                StartTaskResponse::class.java.getDeclaredConstructor(
                        TaskInfoResponse::class.java,
                        Integer::class.javaObjectType,
                        Integer::class.javaObjectType,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Bits 1 and 2 left set make retryNumber and detectInterval fall back to their null
            // defaults.
            localConstructor.newInstance(
                task0,
                retryNumber1,
                detectInterval2,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is refused; writing null requires nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: StartTaskResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null!"
                    + " Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("task_info")
        nullableTaskInfoResponseAdapter.toJson(writer, value_.task)
        writer.name("detect_battery_max_retries")
        nullableIntAdapter.toJson(writer, value_.retryNumber)
        writer.name("detect_battery_interval")
        nullableIntAdapter.toJson(writer, value_.detectInterval)
        writer.endObject()
    }
}
