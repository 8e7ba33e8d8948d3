/*
 * Reads and writes Screen as a JSON object through Moshi. fromJson accepts keys in any order,
 * skips unknown ones and requires name and timestamp, while metadata stays optional; toJson always
 * writes the three keys in declaration order.
 */
package com.dortaro.apm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class ScreenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Screen>() {
  /**
   * Indices 0 to 2 here must match the selectName branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "timestamp", "metadata")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timestamp")

  /**
   * Built from a parameterized Map<String, Any> type so Moshi resolves a map adapter; nullable
   * because metadata may be absent or null.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "metadata")

  /**
   * Capacity 28 is the label length: 21 for the prefix, 6 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Screen").append(')')
    }

  override fun fromJson(reader: JsonReader): Screen {
    var name: String? = null
    var timestamp: Long? = null
    var metadata: Map<String, Any>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        // Unlike name and timestamp, a JSON null here is stored as null instead of throwing.
        2 -> metadata = nullableMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only name and timestamp are checked for presence; a missing metadata key yields a Screen
    // with null metadata.
    return Screen(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        metadata = metadata
        )
  }

  override fun toJson(writer: JsonWriter, value_: Screen?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("metadata")
    // Metadata is passed to the map adapter even when null; this method drops no key.
    nullableMapOfStringAnyAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}
