/*
 * Reads and writes BatteryAction as a JSON object keyed display_message and type. It follows the
 * same pattern as the Action adapter: it collects values in locals while scanning and constructs
 * the object after endObject. toJson emits both names in a fixed order.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BatteryActionJsonAdapter(moshi: Moshi) : JsonAdapter<BatteryAction>() {
  /**
   * selectName maps display_message to 0 and type to 1, matching the when branches below; keys
   * absent from this list return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("display_message", "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "displayMessage")

  /**
   * 35 is the exact length of "GeneratedJsonAdapter(BatteryAction)": 21 + 13 + 1.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BatteryAction").append(')') }

  override fun fromJson(reader: JsonReader): BatteryAction {
    var displayMessage: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key keeps the last value; an absent key leaves displayMessage null.
        0 -> displayMessage = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skip calls are needed: skipName drops the unknown key, and skipValue drops its
          // whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BatteryAction(
        displayMessage = displayMessage,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: BatteryAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("display_message")
    nullableStringAdapter.toJson(writer, value.displayMessage)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
