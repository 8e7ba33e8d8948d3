/*
 * Converts a Metadata object to and from a JSON object with five keys. A single string adapter
 * serves token, plate_number_last_three and associated_item_type, and a boxed double adapter
 * serves latitude and longitude. Reading records in a bit mask which keys appeared. When all five
 * appear, the constructor is called directly; otherwise a reflected Kotlin defaults constructor
 * fills in the missing ones. Writing emits all five keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetadataJsonAdapter(moshi: Moshi) : JsonAdapter<Metadata>() {
  /**
   * The position of each name here is the index selectName returns, so each branch in fromJson's
   * when must keep matching its name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token",
      "plate_number_last_three", "latitude", "longitude", "associated_item_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  /**
   * The boxed Double type lets latitude and longitude hold null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  /**
   * The defaults constructor is looked up on the first incomplete object and cached here.
   * Concurrent first calls may each do the lookup, and either stored result works.
   */
  @Volatile
  private var constructorRef: Constructor<Metadata>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Metadata").append(')')
  }

  override fun fromJson(reader: JsonReader): Metadata {
    var token: String? = null
    var plateNumberLastThree: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var associatedItemType: String? = null
    reader.beginObject()
    // Starts with every bit set. Bit i is cleared once options name i is read, even if its value
    // is JSON null, so an explicit null is kept rather than replaced by a default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          plateNumberLastThree = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          latitude = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          associatedItemType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning all five keys were seen. For input
    // with only token, mask is 0xfffffffe, so the reflective path runs and bits 1 to 4 stay set,
    // marking those four parameters for default values.
    return if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Metadata(
          token,
          plateNumberLastThree,
          latitude,
          longitude,
          associatedItemType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Metadata> = this.constructorRef ?:
          Metadata::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          token,
          plateNumberLastThree,
          latitude,
          longitude,
          associatedItemType,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Metadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("plate_number_last_three")
    nullableStringAdapter.toJson(writer, value_.plateNumberLastThree)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("associated_item_type")
    nullableStringAdapter.toJson(writer, value_.associatedItemType)
    writer.endObject()
  }
}
