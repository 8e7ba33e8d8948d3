/*
 * Maps TaskListResponse to and from a JSON object with the keys batch_offset, next_batch_offset,
 * total_record and tasks. fromJson reads the keys in any order and records in a bit mask which
 * ones appeared. When all four are present it calls the plain constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor, found by reflection and cached in constructorRef, so
 * that absent keys take their declared defaults. toJson writes the four keys back in fixed order,
 * with the task list delegated to Moshi's List<TransferRecordSummary> adapter.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class TaskListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TaskListResponse>() {
  /**
   * The position of each key here is the index selectName returns, and that index is also the bit
   * cleared in the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("batch_offset", "next_batch_offset",
      "total_record", "tasks")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  private val nullableListOfTransferRecordSummaryAdapter: JsonAdapter<List<TransferRecordSummary>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, TransferRecordSummary::class.java),
      emptySet(), "tasks")

  @Volatile
  private var constructorRef: Constructor<TaskListResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TaskListResponse").append(')') }

  override fun fromJson(reader: JsonReader): TaskListResponse {
    var offset: Int? = null
    var next: Int? = null
    var total: Int? = null
    var tasks: List<TransferRecordSummary>? = null
    // All bits start set and each key read clears its own bit, so a key sent as explicit null
    // still counts as present and keeps the null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          next = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          tasks = nullableListOfTransferRecordSummaryAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        -1 -> {
          // An unknown key is discarded together with its whole value, nested content included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"batch_offset":5} leaves the mask at 0xfffffffe rather than 0xfffffff0, so the
    // reflective path runs and next, total and tasks fall back to their defaults.
    return if (mask == 0xfffffff0.toInt()) {
      TaskListResponse(
        offset = offset,
        next = next,
        total = total,
        tasks = tasks
      )
    } else {
      val localConstructor: Constructor<TaskListResponse> = this.constructorRef ?:
          TaskListResponse::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
          java.lang.Integer::class.java, java.lang.Integer::class.java,
          List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
        offset,
        next,
        total,
        tasks,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TaskListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("batch_offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("next_batch_offset")
    nullableIntAdapter.toJson(writer, value_.next)
    writer.name("total_record")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("tasks")
    nullableListOfTransferRecordSummaryAdapter.toJson(writer, value_.tasks)
    writer.endObject()
  }
}
