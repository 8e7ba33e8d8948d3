/*
 * Converts NetworkRequest to and from a JSON object with Moshi. fromJson reads keys in any order,
 * matches each against the options table and decodes it with one of three shared type adapters,
 * then builds the record only if every field was seen. toJson writes all seven fields with the
 * same adapters.
 */
package com.dortaro.apm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class NetworkRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkRequest>() {
  /**
   * Key order here fixes the indices selectName returns, from timestamp as 0 to duration as 6,
   * which must match the branches in fromJson when fields are added.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp",
      "url",
      "method",
      "response_code",
      "request_size",
      "response_size",
      "duration")

  /**
   * Shared by the four Long fields: timestamp, request_size, response_size and duration.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "responseCode")

  /**
   * Capacity 36 is the exact label length: 21 for the prefix, 14 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NetworkRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): NetworkRequest {
    // Fields start null so that after the loop a still-null one means its key never appeared.
    var timestamp: Long? = null
    var url: String? = null
    var method: String? = null
    var responseCode: Int? = null
    var requestSize: Long? = null
    var responseSize: Long? = null
    var duration: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped along with their values; if a key repeats, the later
      // value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here rather than stored, so null after the loop can
        // only mean the key was absent.
        0 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        2 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method",
            "method", reader)
        3 -> responseCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseCode",
            "response_code", reader)
        4 -> requestSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestSize",
            "request_size", reader)
        5 -> responseSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseSize",
            "response_size", reader)
        6 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent field throws missingProperty with its Kotlin and JSON names; an object lacking
    // duration fails here even if the other six keys parsed.
    return NetworkRequest(
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        method = method ?: throw Util.missingProperty("method", "method", reader),
        responseCode = responseCode ?: throw Util.missingProperty("responseCode", "response_code",
            reader),
        requestSize = requestSize ?: throw Util.missingProperty("requestSize", "request_size",
            reader),
        responseSize = responseSize ?: throw Util.missingProperty("responseSize", "response_size",
            reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
  }

  /**
   * Emits all seven keys in the same order as options; a null value is refused rather than written
   * as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("method")
    stringAdapter.toJson(writer, value_.method)
    writer.name("response_code")
    intAdapter.toJson(writer, value_.responseCode)
    writer.name("request_size")
    longAdapter.toJson(writer, value_.requestSize)
    writer.name("response_size")
    longAdapter.toJson(writer, value_.responseSize)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }
}
