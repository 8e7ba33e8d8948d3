/*
 * Converts EarningsV2TransferRecordResponse to and from a five-key JSON object, delegating each
 * value to a nested Moshi adapter built once in the constructor. fromJson accepts keys in any
 * order and records which ones it saw in a bit mask. If every key was present it calls the
 * constructor directly; otherwise it uses a cached reflective constructor that fills the gaps with
 * defaults. toJson writes the keys back in a fixed order.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsV2TransferRecordResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EarningsV2TransferRecordResponse>() {
  /**
   * The index order here must match the branches in fromJson: 0 is hide_price through 4 is
   * tasklist. JSON keys differ from property names, so driver maps to drivers and task_type to
   * taskTypes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hide_price", "summary",
      "driver", "task_type", "tasklist")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "hidePrice")

  private val nullableTransferRecordSummaryAdapter: JsonAdapter<TransferRecordSummary?> =
      moshi.adapter<TransferRecordSummary?>(TransferRecordSummary::class.java, emptySet(),
      "summary")

  private val nullablePaginatedItemOfEarningsDriverAdapter:
      JsonAdapter<PaginatedItem<EarningsDriver>?> =
      moshi.adapter<PaginatedItem<EarningsDriver>?>(Types.newParameterizedType(
      PaginatedItem::class.java, EarningsDriver::class.java), emptySet(), "drivers")

  private val nullableListOfEarningsTaskTypeAdapter: JsonAdapter<List<EarningsTaskType>?> =
      moshi.adapter<List<EarningsTaskType>?>(Types.newParameterizedType(List::class.java,
      EarningsTaskType::class.java), emptySet(), "taskTypes")

  private val nullablePaginatedItemOfTaskInTransferRecordAdapter:
      JsonAdapter<PaginatedItem<TaskInTransferRecord>?> =
      moshi.adapter<PaginatedItem<TaskInTransferRecord>?>(Types.newParameterizedType(
      PaginatedItem::class.java, TaskInTransferRecord::class.java), emptySet(), "taskList")

  @Volatile
  private var constructorRef: Constructor<EarningsV2TransferRecordResponse>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("EarningsV2TransferRecordResponse")
      append(')') }

  override fun fromJson(reader: JsonReader): EarningsV2TransferRecordResponse {
    var hidePrice: Boolean? = null
    var summary: TransferRecordSummary? = null
    var drivers: PaginatedItem<EarningsDriver>? = null
    var taskTypes: List<EarningsTaskType>? = null
    var taskList: PaginatedItem<TaskInTransferRecord>? = null
    // Starts with every bit set, and each key found clears one bit (hide_price bit 0, summary 1,
    // driver 2, task_type 3, tasklist 4), so a bit left set means that argument was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside options are dropped together with their whole value, nested objects
          // included.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // its default.
          hidePrice = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          summary = nullableTransferRecordSummaryAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          drivers = nullablePaginatedItemOfEarningsDriverAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          taskTypes = nullableListOfEarningsTaskTypeAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          taskList = nullablePaginatedItemOfTaskInTransferRecordAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
      }
    }
    reader.endObject()
    // Equal only when all five low bits are cleared, meaning every key appeared; if summary was
    // missing, mask0 is 0xffffffe2 and the reflective path is taken.
    if (mask0 == 0xffffffe0.toInt()) {
      return EarningsV2TransferRecordResponse(
        hidePrice = hidePrice,
        summary = summary,
        drivers = drivers,
        taskTypes = taskTypes,
        taskList = taskList
      )
    }
    // The extra Int and marker parameters select Kotlin's synthetic defaults constructor, which
    // substitutes the default for each parameter whose mask bit is still set.
    val localConstructor: Constructor<EarningsV2TransferRecordResponse> =
        this.constructorRef ?:
        EarningsV2TransferRecordResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        TransferRecordSummary::class.java, PaginatedItem::class.java, List::class.java,
        PaginatedItem::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      hidePrice,
      summary,
      drivers,
      taskTypes,
      taskList,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: EarningsV2TransferRecordResponse?) {
    // A null top-level value is rejected instead of written; callers that need null output must
    // wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hide_price")
    nullableBooleanAdapter.toJson(writer, value_.hidePrice)
    writer.name("summary")
    nullableTransferRecordSummaryAdapter.toJson(writer, value_.summary)
    writer.name("driver")
    nullablePaginatedItemOfEarningsDriverAdapter.toJson(writer, value_.drivers)
    writer.name("task_type")
    nullableListOfEarningsTaskTypeAdapter.toJson(writer, value_.taskTypes)
    writer.name("tasklist")
    nullablePaginatedItemOfTaskInTransferRecordAdapter.toJson(writer, value_.taskList)
    writer.endObject()
  }
}
