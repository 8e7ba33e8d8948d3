/*
 * Moshi adapter that maps BDText.Properties to a JSON object with the keys "text_color" and
 * "text_font", and maps it back. Each value goes through the nullable BDColor or BDFont adapter.
 * fromJson records which keys appeared in a bitmask. If both appeared, it calls the constructor
 * directly. Otherwise it calls the defaults constructor through reflection and caches it in
 * constructorRef. toJson always writes both keys.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BDText_PropertiesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BDText.Properties>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text_color", "text_font")

  private val nullableBDColorAdapter: JsonAdapter<BDColor?> = moshi.adapter(BDColor::class.java,
      emptySet(), "textColor")

  private val nullableBDFontAdapter: JsonAdapter<BDFont?> = moshi.adapter(BDFont::class.java,
      emptySet(), "textFont")

  @Volatile
  private var constructorRef: Constructor<BDText.Properties>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BDText.Properties").append(')') }

  public override fun fromJson(reader: JsonReader): BDText.Properties {
    var textColor: BDColor? = null
    var textFont: BDFont? = null
    // mask0 starts with all bits set. Reading text_color clears bit 0 and reading text_font clears
    // bit 1. Any bit still set tells the defaults constructor to use that parameter's Kotlin
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          textColor = nullableBDColorAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null counts as
          // present and overrides the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          textFont = nullableBDFontAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both keys were seen. For example, with only
    // text_color present the mask is 0xfffffffe, which goes to the reflective path so text_font
    // takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // Constructor parameters match the JSON object parameters. Use the fast path.
      return BDText.Properties(
          textColor = textColor,
          textFont = textFont
      )
    }
    // The lookup runs once and is then reused. If two threads make their first call at the same
    // moment, both may look up the constructor, and the later write is the one kept.
    val localConstructor: Constructor<BDText.Properties> = this.constructorRef ?:
        BDText.Properties::class.java.getDeclaredConstructor(BDColor::class.java,
        BDFont::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, and mask0 selects which
    // parameters take their defaults.
    return localConstructor.newInstance(
        textColor,
        textFont,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BDText.Properties?) {
    // A null value is rejected here, so nullable fields need the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text_color")
    nullableBDColorAdapter.toJson(writer, value_.textColor)
    writer.name("text_font")
    nullableBDFontAdapter.toJson(writer, value_.textFont)
    writer.endObject()
  }
}
