/*
 * Converts BDText to and from JSON, using one String adapter for both "type" and "value" and a
 * nullable adapter for "properties". fromJson rejects a JSON null for either string and requires
 * "value" to be present. An absent "type" or "properties" falls back to the class defaults through
 * the mask-driven constructor call.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BDTextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BDText>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "properties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullablePropertiesAdapter: JsonAdapter<BDText.Properties?> =
      moshi.adapter(BDText.Properties::class.java, emptySet(), "properties")

  @Volatile
  private var constructorRef: Constructor<BDText>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BDText)"

  override fun fromJson(reader: JsonReader): BDText? {
    var type: String? = null
    var value_: String? = null
    var properties: BDText.Properties? = null
    // Bit 0 tracks "type" and bit 2 tracks "properties". Bit 1 belongs to value, which has no
    // default, so it is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        2 -> {
          properties = nullablePropertiesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffa is -1 with bits 0 and 2 cleared, which happens when both type and properties were
    // read. In that case type cannot be null, because its branch throws on null, so type!! holds.
    if (mask0 == 0xfffffffa.toInt()) {
      return BDText(
        type = type!!,
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        properties = properties
      )
    } else {
      // Example: {"value":"Hi"} leaves mask0 at -1, so the call below fills type with "text" and
      // properties with null.
      val localConstructor: Constructor<BDText> = this.constructorRef ?:
          BDText::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          BDText.Properties::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          value_ ?: throw Util.missingProperty("value__", "value", reader),
          properties,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys, including type even when it equals its default.
   */
  override fun toJson(writer: JsonWriter, value_: BDText?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("properties")
    nullablePropertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }
}
