/*
 * Reads and writes BDStandardButton.Properties, whose only field, image, travels under the JSON
 * key icon. The same mask-and-constructor scheme as the Elements adapter decides whether the
 * default for image applies: a one-bit mask shows whether icon appeared, and the default-argument
 * constructor is found by reflection and cached when it did not.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDStandardButton_PropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<BDStandardButton.Properties>() {
  /**
   * Index 0 is the icon key, which fills the Kotlin property image.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon")

  private val nullableBDImageAdapter: JsonAdapter<BDImage?> =
      moshi.adapter(BDImage::class.java, emptySet(), "image")

  @Volatile
  private var constructorRef: Constructor<BDStandardButton.Properties>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("BDStandardButton.Properties").append(')')
  }

  override fun fromJson(reader: JsonReader): BDStandardButton.Properties {
    var image: BDImage? = null
    // Bit 0 (value 1) is cleared once icon is read, even when its value is null; -1 with bit 0
    // cleared is -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            image = nullableBDImageAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means icon was present, so the plain constructor takes the parsed value; otherwise mask0
    // stays -1 and asks the default-argument constructor for the default of image.
    if (mask0 == -2) {
      return BDStandardButton.Properties(
        image = image
      )
    } else {
      val localConstructor = constructorRef ?:
          BDStandardButton.Properties::class.java.getDeclaredConstructor(BDImage::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      return localConstructor.newInstance(
          image,
          mask0,
          null
      )
    }
  }

  /**
   * The key written is icon, matching what fromJson reads, not the property name.
   */
  override fun toJson(writer: JsonWriter, value_: BDStandardButton.Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableBDImageAdapter.toJson(writer, value_.image)
    writer.endObject()
  }
}
