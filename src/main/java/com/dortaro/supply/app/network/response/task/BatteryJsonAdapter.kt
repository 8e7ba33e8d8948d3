/*
 * Reads and writes Battery as a JSON object with four keys. Its two string fields go through a
 * String adapter, and its two action fields go through a BatteryAction adapter obtained from the
 * same Moshi instance. Values are collected in locals while scanning, and the Battery is built
 * after the object closes, so any missing key stays null.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BatteryJsonAdapter(moshi: Moshi) : JsonAdapter<Battery>() {
  /**
   * The indices follow this order: token 0, message 1, primary_action 2, secondary_action 3. The
   * when branches in fromJson depend on it.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("token", "message", "primary_action", "secondary_action")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "token")

  /**
   * This one adapter serves both primary_action and secondary_action; the name passed only labels
   * it.
   */
  private val nullableBatteryActionAdapter: JsonAdapter<BatteryAction?> =
      moshi.adapter(BatteryAction::class.java, emptySet(), "primaryAction")

  /**
   * 29 is the exact length of "GeneratedJsonAdapter(Battery)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Battery").append(')') }

  override fun fromJson(reader: JsonReader): Battery {
    var token: String? = null
    var message: String? = null
    var primaryAction: BatteryAction? = null
    var secondaryAction: BatteryAction? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        // A nested object is handed to the BatteryAction adapter, which consumes it completely
        // before the loop continues.
        2 -> primaryAction = nullableBatteryActionAdapter.fromJson(reader)
        3 -> secondaryAction = nullableBatteryActionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Battery(
        token = token,
        message = message,
        primaryAction = primaryAction,
        secondaryAction = secondaryAction
    )
  }

  override fun toJson(writer: JsonWriter, value: Battery?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are written even when their values are null. Whether null pairs reach the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value.token)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("primary_action")
    nullableBatteryActionAdapter.toJson(writer, value.primaryAction)
    writer.name("secondary_action")
    nullableBatteryActionAdapter.toJson(writer, value.secondaryAction)
    writer.endObject()
  }
}
