/*
 * Moves BlockerResponse between JSON and Kotlin using Moshi. fromJson reads the six keys in any
 * order through one nullable string adapter, skips unknown keys, and clears the bit that matches
 * each key's index in options. When all six bits are cleared it calls the primary constructor;
 * otherwise it calls a defaults constructor cached in constructorRef. toJson writes all six keys
 * in a fixed order.
 */
package com.dortaro.supply.app.network.response.blocker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BlockerResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BlockerResponse>() {
  /**
   * The order here fixes both the index selectName returns and the mask bit, from title at bit 0
   * through frequency at bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "button_text",
      "button_deep_link", "type", "frequency")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<BlockerResponse>? = null

  /**
   * 37 is 21 characters for the prefix, 15 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BlockerResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BlockerResponse {
    var mask0 = -1
    var title: String? = null
    var body: String? = null
    var buttonText: String? = null
    var buttonDeepLink: String? = null
    var type: String? = null
    var frequency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // title
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // body
          body = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // buttonText
          buttonText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // buttonDeepLink
          buttonDeepLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // type
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // frequency
          frequency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared. A payload holding only title and body ends
    // at 0xfffffffc, so it takes the reflective path with bits 2 to 5 still set.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters were present
      return BlockerResponse(
          title = title,
          body = body,
          buttonText = buttonText,
          buttonDeepLink = buttonDeepLink,
          type = type,
          frequency = frequency
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        BlockerResponse::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Bits still set in mask0 tell the constructor to use the null default for those parameters.
    // Since every default is null, the result matches what the direct call would give. The final
    // null fills the marker parameter.
    return localConstructor.newInstance(
        title,
        body,
        buttonText,
        buttonDeepLink,
        type,
        frequency,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BlockerResponse?) {
    // A null value is rejected with an exception rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value.body)
    writer.name("button_text")
    nullableStringAdapter.toJson(writer, value.buttonText)
    writer.name("button_deep_link")
    nullableStringAdapter.toJson(writer, value.buttonDeepLink)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("frequency")
    nullableStringAdapter.toJson(writer, value.frequency)
    writer.endObject()
  }
}
