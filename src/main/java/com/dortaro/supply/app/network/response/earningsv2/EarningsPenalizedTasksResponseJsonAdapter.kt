/*
 * Converts EarningsPenalizedTasksResponse to and from a JSON object with the keys subtitle and
 * data, both nullable. fromJson reads the subtitle with a String adapter and data with a
 * List<TaskInTransferRecord> adapter, and records in a two-bit mask which keys were seen. When
 * both keys are present, it builds the object directly; otherwise it goes through the
 * default-argument constructor so the missing field keeps its declared default. toJson always
 * writes both keys in this order.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsPenalizedTasksResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EarningsPenalizedTasksResponse>() {
  /**
   * Index 0 is subtitle and index 1 is data, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subtitle")

  private val nullableListOfTaskInTransferRecordAdapter:
      JsonAdapter<List<TaskInTransferRecord>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      TaskInTransferRecord::class.java), emptySet(), "list")

  /**
   * Filled on the first fallback lookup and reused afterward; concurrent first calls may each
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EarningsPenalizedTasksResponse>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("EarningsPenalizedTasksResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EarningsPenalizedTasksResponse? {
    // Bit 1 marks subtitle and bit 2 marks data. A key with an explicit null still clears its bit,
    // so the null overrides the default.
    var mask0 = -1
    var subtitle: String? = null
    var list: List<TaskInTransferRecord>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys are skipped with their values instead of failing the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          list = nullableListOfTaskInTransferRecordAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared. For example, a body with only data leaves the
    // mask at 0xfffffffd, so the fallback runs and subtitle takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      EarningsPenalizedTasksResponse(
        subtitle = subtitle,
        list = list
      )
    } else {
      val localConstructor = constructorRef ?:
          EarningsPenalizedTasksResponse::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      // The mask tells the default-argument constructor which parameters to default; the final
      // null fills the marker slot.
      localConstructor.newInstance(
          subtitle,
          list,
          mask0,
         null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EarningsPenalizedTasksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("data")
    nullableListOfTaskInTransferRecordAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
