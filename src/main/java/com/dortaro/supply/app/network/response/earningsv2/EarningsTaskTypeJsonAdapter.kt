/*
 * Converts a JSON object with the keys "task_type", "earnings" and "task_count" to and from
 * EarningsTaskType, handing each value to a nullable String or Int adapter taken from Moshi. While
 * reading, fromJson clears a mask bit for each key it matches. It then builds the object with the
 * plain constructor when all three keys appeared. Otherwise it uses Kotlin's default-argument
 * constructor, so any key that was absent takes its declared default.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsTaskTypeJsonAdapter(moshi: Moshi) : JsonAdapter<EarningsTaskType>() {
    private val options: JsonReader.Options = JsonReader.Options.of("task_type", "earnings",
            "task_count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "taskType")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "taskCount")

    @Volatile
    private var constructorRef: Constructor<EarningsTaskType>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EarningsTaskType").append(')')
    }

    override fun fromJson(reader: JsonReader): EarningsTaskType {
        var taskType: String? = null
        var earnings: String? = null
        var taskCount: Int? = null
        // Every bit starts set, and each matched key clears its bit, so a bit that is still set
        // marks a field the JSON never named. An explicit JSON null still clears the bit and
        // yields null rather than the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    taskType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    earnings = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    taskCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, meaning all three keys were seen. For example, a
        // body with only "task_type" and "earnings" gives -4, which leaves bit 4 set, so taskCount
        // falls back to its default.
        if (mask0 == -8) {
            return EarningsTaskType(
                    taskType = taskType,
                    earnings = earnings,
                    taskCount = taskCount
            )
        } else {
            // The reflective lookup runs on the first such read and is cached in the volatile
            // field. In the call below, the int argument is the mask and the final null fills the
            // marker parameter.
            val localConstructor: Constructor<EarningsTaskType> = constructorRef ?:
            EarningsTaskType::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    taskType,
                    earnings,
                    taskCount,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EarningsTaskType?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written even when a value is null; whether nulls reach the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("task_type")
        nullableStringAdapter.toJson(writer, value.taskType)
        writer.name("earnings")
        nullableStringAdapter.toJson(writer, value.earnings)
        writer.name("task_count")
        nullableIntAdapter.toJson(writer, value.taskCount)
        writer.endObject()
    }
}
