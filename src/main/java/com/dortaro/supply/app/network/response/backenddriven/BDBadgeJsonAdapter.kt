/*
 * Reads and writes BDBadge objects with Moshi. fromJson matches keys by index against options and
 * records which of the two keys appeared by clearing bits in mask0. It then calls either the plain
 * constructor or a constructor found by reflection that takes the mask, so absent fields get their
 * defaults. toJson always writes both keys.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantEmptyInitializerBlock", "RedundantVisibilityModifier")
public class BDBadgeJsonAdapter(moshi: Moshi) : JsonAdapter<BDBadge>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "background_color")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(),  "value")

  private val nullableBDColorAdapter: JsonAdapter<BDColor?> =
      moshi.adapter<BDColor?>(BDColor::class.java, emptySet(),
      "color")

  @Volatile
  private var constructorRef: Constructor<BDBadge>? = null

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("BDBadge").append(')') }

  public override fun fromJson(reader: JsonReader): BDBadge? {
    // Bit 0 stands for value and bit 1 for color, and a set bit means the key was absent. Example:
    // if only "value" is read, -1 and 0xFFFFFFFE gives 0xFFFFFFFE, leaving bit 1 set.
    var mask0 = -1
    reader.beginObject()
    var value: String? = null
    var color: BDColor? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          color = nullableBDColorAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        -1 -> {
          // Keys not in options are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means every field was read, so no defaults are needed.
    return if (mask0 == 0xFFFFFFFC.toInt()) {
      BDBadge(
        value = value,
        color = color
      )
    } else {
      // The lookup is cached in the volatile field. Two threads may both look it up, which only
      // repeats work.
      val localConstructor: Constructor<BDBadge> = this.constructorRef ?:
          BDBadge::class.java.getDeclaredConstructor(String::class.java, BDColor::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        value,
        color,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BDBadge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("background_color")
    nullableBDColorAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
