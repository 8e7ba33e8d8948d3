/*
 * Reads and writes BDContentRow.Properties as a JSON object whose only known key is
 * background_color, passing the color to a nullable BDColor adapter obtained from Moshi. Any other
 * key is skipped. A one-bit mask records whether the key appeared and decides which constructor
 * builds the result.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BDContentRow_PropertiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BDContentRow.Properties>() {
  private val options: JsonReader.Options = JsonReader.Options.of("background_color")

  private val nullableBDColorAdapter: JsonAdapter<BDColor?> =
      moshi.adapter(BDColor::class.java, emptySet(), "backgroundColor")

  @Volatile
  private var constructorRef: Constructor<BDContentRow.Properties>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BDContentRow.Properties").append(')') }

  override fun fromJson(reader: JsonReader): BDContentRow.Properties {
    var backgroundColor: BDColor? = null
    // Bit 0 tracks background_color and starts set, meaning not supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          backgroundColor = nullableBDColorAdapter.fromJson(reader)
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
    // 0xfffffffe means the key was read, even with a null value, so the direct constructor is
    // used. An empty object {} leaves the mask at -1 and takes the reflective path.
    return if (mask0 == 0xfffffffe.toInt()) {
      BDContentRow.Properties(
          backgroundColor = backgroundColor
      )
    } else {
      // Constructor with mask and marker parameters, looked up once and cached, so the class
      // supplies its default for the unset bit.
      val localConstructor: Constructor<BDContentRow.Properties> = this.constructorRef ?:
          BDContentRow.Properties::class.java.getDeclaredConstructor(BDColor::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          backgroundColor,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDContentRow.Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("background_color")
    nullableBDColorAdapter.toJson(writer, value_.backgroundColor)
    writer.endObject()
  }
}
