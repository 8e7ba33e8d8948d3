/*
 * Reads and writes TabResponse.TabHeader as a JSON object with a single text key, whose value
 * passes through a nullable String adapter from Moshi. A bit mask notes whether text was present.
 * If it was not, a defaults constructor, looked up by reflection on first need and then cached,
 * builds the object so text takes its declared default.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TabResponse_TabHeaderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TabResponse.TabHeader>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<TabResponse.TabHeader>? = null

  /**
   * Capacity 43 equals the 21 characters of the prefix, the 21 of the type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TabResponse.TabHeader").append(')') }

  override fun fromJson(reader: JsonReader): TabResponse.TabHeader {
    var text: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          // Cleared even when the value is JSON null, so an explicit null is passed to the
          // constructor rather than replaced by the default.
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return TabResponse.TabHeader(
        text = text
      )
    } else {
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<TabResponse.TabHeader> = localConstructorRef ?: run {
        val newConstructor =
            TabResponse.TabHeader::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = newConstructor
        newConstructor
      }
      return localConstructor.newInstance(
        text,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: TabResponse.TabHeader?) {
    // Null values are refused here; callers that must write null wrap this adapter with nullSafe,
    // as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
