/*
 * Converts OngoingTasksResponse.TaskResponse to and from JSON. It maps task_info to a nested
 * TaskInfoResponse, status and collected_user_most_recent_error to strings, and the two
 * detect_battery keys to boxed ints. fromJson records each key it sees in a bit mask and builds
 * the object directly only when all five appeared; otherwise it uses a cached reflected defaults
 * constructor. toJson writes all five keys in the same order as the options list.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OngoingTasksResponse_TaskResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<OngoingTasksResponse.TaskResponse>() {
  /**
   * The index order here must match the when branches in fromJson. Unknown keys return -1 and are
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("task_info", "status",
      "collected_user_most_recent_error", "detect_battery_max_retries", "detect_battery_interval")

  private val nullableTaskInfoResponseAdapter: JsonAdapter<TaskInfoResponse?> =
      moshi.adapter(TaskInfoResponse::class.java, emptySet(), "task")

  /**
   * A single string adapter serves both status and error. The name passed is only used to describe
   * a failed lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * The boxed Int type keeps numRetry and numInterval nullable.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numRetry")

  @Volatile
  private var constructorRef: Constructor<OngoingTasksResponse.TaskResponse>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("OngoingTasksResponse.TaskResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): OngoingTasksResponse.TaskResponse {
    var task: TaskInfoResponse? = null
    var status: String? = null
    var error: String? = null
    var numRetry: Int? = null
    var numInterval: Int? = null
    reader.beginObject()
    // Each branch clears its own bit. For example, reading only status and numRetry leaves mask at
    // 0xfffffff5, with bits 1 and 3 cleared.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          task = nullableTaskInfoResponseAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          numRetry = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          numInterval = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only 0xffffffe0, with all five low bits cleared, skips reflection. In the 0xfffffff5 case,
    // the set bits 0, 2 and 4 give task, error and numInterval their null defaults through the
    // defaults constructor.
    return if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      OngoingTasksResponse.TaskResponse(
          task,
          status,
          error,
          numRetry,
          numInterval
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<OngoingTasksResponse.TaskResponse> =
          this.constructorRef ?:
          OngoingTasksResponse.TaskResponse::class.java.getDeclaredConstructor(
          TaskInfoResponse::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The argument order mirrors the getDeclaredConstructor parameter list: the five fields, the
      // int mask, then null for the marker parameter.
      localConstructor.newInstance(
          task,
          status,
          error,
          numRetry,
          numInterval,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe allows
   * nulls.
   */
  override fun toJson(writer: JsonWriter, value_: OngoingTasksResponse.TaskResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("task_info")
    nullableTaskInfoResponseAdapter.toJson(writer, value_.task)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("collected_user_most_recent_error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("detect_battery_max_retries")
    nullableIntAdapter.toJson(writer, value_.numRetry)
    writer.name("detect_battery_interval")
    nullableIntAdapter.toJson(writer, value_.numInterval)
    writer.endObject()
  }
}
