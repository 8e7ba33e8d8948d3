/*
 * Reads and writes Action as a JSON object with keys display_message and type. fromJson streams
 * keys into local variables and builds the Action only after the object closes. toJson writes both
 * keys back in a fixed order.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Action>() {
  /**
   * The order here fixes the indices selectName returns: display_message is 0 and type is 1, so
   * reordering this list means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("display_message", "type")

  /**
   * One instance serves both String fields; the name passed only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * 28 is the exact length of "GeneratedJsonAdapter(Action)": 21 characters of prefix, 6 for
   * Action and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Action").append(')') }

  override fun fromJson(reader: JsonReader): Action {
    var message: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one; a missing key leaves its
        // field null.
        0 -> message = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Action(
        message = message,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: Action?) {
    if (value == null) {
      // Only a null Action is rejected here; null fields inside it are passed on to the string
      // adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("display_message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
