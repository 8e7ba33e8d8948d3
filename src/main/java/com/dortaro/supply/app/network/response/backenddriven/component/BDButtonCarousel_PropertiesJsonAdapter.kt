/*
 * Converts BDButtonCarousel.Properties to and from a JSON object whose only known key is "icon",
 * stored in image. Unknown keys are skipped. mask0 records whether "icon" appeared, and that
 * choice picks between the plain constructor and the cached synthetic default-argument
 * constructor. toJson writes only the "icon" name and its value.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BDButtonCarousel_PropertiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BDButtonCarousel.Properties>() {
  private val options: JsonReader.Options = JsonReader.Options.of("icon")

  private val nullableBDImageAdapter: JsonAdapter<BDImage?> = moshi.adapter(BDImage::class.java,
      emptySet(), "image")

  @Volatile
  private var constructorRef: Constructor<BDButtonCarousel.Properties>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("BDButtonCarousel.Properties").append(')') }

  override fun fromJson(reader: JsonReader): BDButtonCarousel.Properties {
    var image: BDImage? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          image = nullableBDImageAdapter.fromJson(reader)
          // Clearing bit 0 marks image as supplied, even if the JSON value was null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when "icon" was present; otherwise bit 0 is still set and the synthetic
    // constructor applies image's default of null.
    if (mask0 == 0xfffffffe.toInt()) {
      return BDButtonCarousel.Properties(
          image = image
      )
    } else {
      // Signature is image, the Int mask, then a marker passed as null.
      val localConstructor: Constructor<BDButtonCarousel.Properties> = this.constructorRef ?:
          BDButtonCarousel.Properties::class.java.getDeclaredConstructor(BDImage::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          image,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDButtonCarousel.Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableBDImageAdapter.toJson(writer, value_.image)
    writer.endObject()
  }
}
