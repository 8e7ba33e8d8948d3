/*
 * Reads and writes BDContentRow.Elements as JSON objects using Moshi. fromJson walks the object's
 * keys and hands each value to a String, BDText or Properties adapter, all fetched once from the
 * Moshi instance at construction. While reading, it also records in a bitmask whether the
 * properties key appeared. That mask then picks between the plain constructor and a reflective one
 * that lets the data class apply its own default. toJson writes the four keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BDContentRow_ElementsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BDContentRow.Elements>() {
  /**
   * Key order here fixes the indices that selectName returns: 0 id, 1 leading_text, 2
   * trailing_text, 3 properties, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "leading_text",
      "trailing_text", "properties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val bDTextAdapter: JsonAdapter<BDText> = moshi.adapter(BDText::class.java, emptySet(),
      "leadingText")

  private val nullablePropertiesAdapter: JsonAdapter<BDContentRow.Properties?> =
      moshi.adapter(BDContentRow.Properties::class.java, emptySet(), "properties")

  /**
   * Reflective constructor cached after first use; volatile so other threads see the stored
   * reference, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BDContentRow.Elements>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BDContentRow.Elements").append(')') }

  override fun fromJson(reader: JsonReader): BDContentRow.Elements {
    var id: String? = null
    var leadingText: BDText? = null
    var trailingText: BDText? = null
    var properties: BDContentRow.Properties? = null
    // All bits start set; bit 3 (value 8) stands for the properties parameter and is cleared once
    // that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field present with a JSON null fails here, while an absent one fails only
        // after the whole object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> leadingText = bDTextAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("leadingText", "leading_text", reader)
        2 -> trailingText = bDTextAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("trailingText", "trailing_text", reader)
        3 -> {
          properties = nullablePropertiesAdapter.fromJson(reader)
          // Cleared even for an explicit null, since a null value still counts as supplied rather
          // than defaulted.
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only properties is optional, so the check reduces to whether its key was seen. For example,
    // -1 and 0x8.inv() gives 0xfffffff7, every argument is known, and the regular constructor is
    // enough.
    return if (mask0 == 0xfffffff7.toInt()) {
      @Suppress("UNCHECKED_CAST")
      BDContentRow.Elements(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          leadingText = leadingText ?: throw Util.missingProperty("leadingText", "leading_text",
              reader),
          trailingText = trailingText ?: throw Util.missingProperty("trailingText",
              "trailing_text", reader),
          properties = properties
      )
    } else {
      // Reached when properties was absent, which leaves the mask at -1. The constructor taking an
      // extra Int mask and a marker lets the class fill in its default of null for the set bit.
      val localConstructor: Constructor<BDContentRow.Elements> = this.constructorRef ?:
          BDContentRow.Elements::class.java.getDeclaredConstructor(String::class.java,
          BDText::class.java, BDText::class.java, BDContentRow.Properties::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are still checked before the call, so a missing id throws on this path
      // too.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          leadingText ?: throw Util.missingProperty("leadingText", "leading_text", reader),
          trailingText ?: throw Util.missingProperty("trailingText", "trailing_text", reader),
          properties,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDContentRow.Elements?) {
    // Null is rejected instead of being written; nullable use needs the wrapping that the message
    // names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("leading_text")
    bDTextAdapter.toJson(writer, value_.leadingText)
    writer.name("trailing_text")
    bDTextAdapter.toJson(writer, value_.trailingText)
    writer.name("properties")
    nullablePropertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }
}
