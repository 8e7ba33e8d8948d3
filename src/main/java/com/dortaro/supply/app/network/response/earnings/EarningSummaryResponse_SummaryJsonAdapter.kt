/*
 * Maps EarningSummaryResponse.Summary, the element type of its summary list, to and from a JSON
 * object with optional string keys title and subtitle. Parsing tracks which keys were present in a
 * two-bit mask, and when one is missing it calls a cached constructor that fills that value from
 * the parameter default. Writing emits both keys.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningSummaryResponse_SummaryJsonAdapter(moshi: Moshi) : JsonAdapter<EarningSummaryResponse.Summary>() {
  @Volatile
  private var constructorRef: Constructor<EarningSummaryResponse.Summary>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("EarningSummaryResponse.Summary").append(')') }

  override fun fromJson(reader: JsonReader): EarningSummaryResponse.Summary {
    // Read the whole object and then construct the result object at the end.
    reader.beginObject()
    // Bit 0 stands for title and bit 1 for subtitle; a repeated key clears the same bit again, and
    // its later value overwrites the earlier one.
    var _mask0 = -1
    var title: String? = null
    var subtitle: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          subtitle = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffffc only when both keys were read, even if their values were JSON null, since
    // presence rather than value clears a bit.
    if (_mask0 == 0xfffffffc.toInt()) {
      // All parameters have defaults, invoke the constructor.
      return EarningSummaryResponse.Summary(
          title,
          subtitle
      )
    } else {
      val localConstructor = this.constructorRef  ?: EarningSummaryResponse.Summary::class.
          java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Call the constructor.
      return localConstructor.newInstance(
          title,
          subtitle,
          _mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null Summary throws here instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: EarningSummaryResponse.Summary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    this.nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.endObject()
  }
}
