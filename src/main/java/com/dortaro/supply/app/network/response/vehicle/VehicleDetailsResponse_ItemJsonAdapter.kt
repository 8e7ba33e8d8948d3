/*
 * Reads and writes VehicleDetailsResponse.Item as JSON through streaming calls, using one string
 * adapter for both fields. fromJson clears one mask bit for each recognised key. It calls the
 * primary constructor when both keys appeared, or otherwise a defaults constructor found by
 * reflection and given the mask, so absent fields fall back to their defaults. toJson always
 * writes value and then display_name.
 */
package com.dortaro.supply.app.network.response.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleDetailsResponse_ItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleDetailsResponse.Item>() {
  /**
   * Index 0 is value and index 1 is display_name, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "display_name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<VehicleDetailsResponse.Item>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("VehicleDetailsResponse.Item").append(')')
  }

  override fun fromJson(reader: JsonReader): VehicleDetailsResponse.Item {
    var value_: String? = null
    var name: String? = null
    // A cleared bit marks a field read from the JSON; set bits fall back to constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Keys outside the options table are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffc only when both keys were read. An object with just display_name
    // leaves 0xfffffffd, and its set bit 0 tells the defaults constructor to supply value.
    if (mask0 == 0xfffffffc.toInt()) {
      return VehicleDetailsResponse.Item(
          value_,
          name
          )
    } else {
      var constructorRef =
          this.constructorRef
      // The defaults constructor takes the two fields, the mask and a marker argument; it is
      // looked up when first needed and kept in constructorRef.
      if (constructorRef == null) {
        constructorRef = VehicleDetailsResponse.Item::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      return constructorRef!!.newInstance(
          value_,
          name,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VehicleDetailsResponse.Item?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
