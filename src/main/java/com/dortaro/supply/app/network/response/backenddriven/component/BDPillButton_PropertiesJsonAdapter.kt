/*
 * Reads and writes BDPillButton.Properties as a JSON object whose keys icon, tint_color and badge
 * map to the image, tintColor and badge fields. All three values are nullable and each has a
 * default, so reading records every key it sees in a bit mask. It picks the plain constructor only
 * when all three keys were present; otherwise a reflectively found defaults constructor receives
 * the mask. Writing always emits the three keys in the same order.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDBadge
import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BDPillButton_PropertiesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BDPillButton.Properties>() {
  /**
   * Key order here fixes the indices returned by selectName below: icon is 0, tint_color is 1 and
   * badge is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "tint_color", "badge")

  private val nullableBDImageAdapter: JsonAdapter<BDImage?> = moshi.adapter(BDImage::class.java,
      emptySet(), "image")

  private val nullableBDColorAdapter: JsonAdapter<BDColor?> = moshi.adapter(BDColor::class.java,
      emptySet(), "tintColor")

  private val nullableBDBadgeAdapter: JsonAdapter<BDBadge?> = moshi.adapter(BDBadge::class.java,
      emptySet(), "badge")

  @Volatile
  private var constructorRef: Constructor<BDPillButton.Properties>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BDPillButton.Properties").append(')') }

  override fun fromJson(reader: JsonReader): BDPillButton.Properties {
    var image: BDImage? = null
    var tintColor: BDColor? = null
    var badge: BDBadge? = null
    // Each key read clears its own bit: icon bit 0, tint_color bit 1 and badge bit 2. An explicit
    // JSON null still counts as present and clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // image
          image = nullableBDImageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // tintColor
          tintColor = nullableBDColorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // badge
          badge = nullableBDBadgeAdapter.fromJson(reader)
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
    // Example: reading only icon gives -1 and 0xfffffffe, which is 0xfffffffe rather than
    // 0xfffffff8, so the reflective branch passes that mask and defaults are used for tintColor
    // and badge.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return BDPillButton.Properties(
        image = image,
        tintColor = tintColor,
        badge = badge
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_EXTERNAL_INTERFACE")
      val localConstructor: Constructor<BDPillButton.Properties> = this.constructorRef ?:
          BDPillButton.Properties::class.java.getDeclaredConstructor(BDImage::class.java,
          BDColor::class.java, BDBadge::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          image,
          tintColor,
          badge,
          mask0,
          null)
    }
  }

  /**
   * Null input is rejected rather than written, so callers that need null support must wrap this
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: BDPillButton.Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableBDImageAdapter.toJson(writer, value_.image)
    writer.name("tint_color")
    nullableBDColorAdapter.toJson(writer, value_.tintColor)
    writer.name("badge")
    nullableBDBadgeAdapter.toJson(writer, value_.badge)
    writer.endObject()
  }
}
