/*
 * Converts PickupInfoResponse to and from a JSON object with keys task_info and battery_data,
 * handing each value to a nullable adapter. fromJson records in a bitmask which keys appeared,
 * then builds the result with the plain constructor or with a cached reflective one that fills
 * absent fields with their defaults.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PickupInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PickupInfoResponse>() {
  /**
   * Positions 0 and 1 must match the when branches in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("task_info", "battery_data")

  private val nullableTaskInfoResponseAdapter: JsonAdapter<TaskInfoResponse?> =
      moshi.adapter(TaskInfoResponse::class.java, emptySet(), "taskInfo")

  private val nullableFetchTaskBatteryResponseAdapter:
      JsonAdapter<PickupInfoResponse.FetchTaskBatteryResponse?> =
      moshi.adapter(PickupInfoResponse.FetchTaskBatteryResponse::class.java, emptySet(), "batteryResponse")

  @Volatile
  private var constructorRef: Constructor<PickupInfoResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PickupInfoResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PickupInfoResponse {
    var taskInfo: TaskInfoResponse? = null
    var batteryResponse: PickupInfoResponse.FetchTaskBatteryResponse? = null
    // Starts with every bit set; task_info clears bit 0 and battery_data clears bit 1, and a
    // repeated key only overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          taskInfo = nullableTaskInfoResponseAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          batteryResponse = nullableFetchTaskBatteryResponseAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. With only task_info present, mask0 is -2, bit 1
    // stays set, and the constructor below defaults batteryResponse.
    if (mask0 == 0xfffffffc.toInt()) {
      return PickupInfoResponse(
          taskInfo = taskInfo,
          batteryResponse = batteryResponse
      )
    } else {
      // Looked up once and kept in constructorRef; the trailing null passed below fills the marker
      // parameter.
      val localConstructor: Constructor<PickupInfoResponse> = this.constructorRef ?:
          PickupInfoResponse::class.java.getDeclaredConstructor(TaskInfoResponse::class.java,
              PickupInfoResponse.FetchTaskBatteryResponse::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(taskInfo, batteryResponse, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PickupInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are written on every call, with null fields handed to the nullable adapters.
    writer.beginObject()
    writer.name("task_info")
    nullableTaskInfoResponseAdapter.toJson(writer, value_.taskInfo)
    writer.name("battery_data")
    nullableFetchTaskBatteryResponseAdapter.toJson(writer, value_.batteryResponse)
    writer.endObject()
  }
}
